package com.google.android.gms.common;

final class bg {
    static final h[] a = new h[]{new bj(h.a("")) {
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
