package com.google.android.gms.common;

final class v {
    static final h[] a = {new v$1(h.a("")), new v$2(h.a(""))};
}
