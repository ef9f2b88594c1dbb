package com.google.android.gms.common;

final class bk {
    static final h[] a = new h[]{new bj(h.a("")) {
        @Override
        protected final byte[] b() {
            return h.a("");
        }
    }};
}
