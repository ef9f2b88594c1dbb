package com.google.android.gms.common;

final class i {
    static final h[] a;
    static {
        final h[] entries = new h[2];
        entries[0] = new bj(h.a("")) {
            @Override
            protected final byte[] b() {
                return h.a("");
            }
        };
        entries[1] = new bj(h.a("")) {
            @Override
            protected final byte[] b() {
                return h.a("");
            }
        };
        a = entries;
    }
}
