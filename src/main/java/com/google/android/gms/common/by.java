package com.google.android.gms.common;

final class by {
   static final h[] a = new h[]{new by$1(h.a("")), new by$2(h.a(""))};
}
