package com.google.android.gms.common;

final class cv {

    static final h[] a = {
            new bj(h.a("")) {
                @Override
                protected final byte[] b() {
                    return h.a("");
                }
            },
            new bj(h.a("")) {
                @Override
                protected final byte[] b() {
                    return h.a("");
                }
            },
    };
}
