package com.google.android.gms.common;

final class cs {
    // Two fixed entries, each built from decoded bytes and returning its own decoded bytes
    static final h[] a = {new bj(h.a("")) {
        @Override
        protected final byte[] b() {
            return h.a("");
        }
    }, new bj(h.a("")) {
        @Override
        protected final byte[] b() {
            return h.a("");
        }
    }};
}
