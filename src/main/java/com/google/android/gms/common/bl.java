package com.google.android.gms.common;

final class bl {

    static final h[] a = new h[]{
            new bl$1(h.a(
                    "")),
            new bl$2(h.a(
                    ""))
    };
}
