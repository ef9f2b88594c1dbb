package com.google.android.gms.common;

final class k {
    static final h[] a = {
            new k$1(h.a("")),
            new k$2(h.a(""))};

}
