package com.google.android.gms.common;

final class cg {
  static final h[] a = {
    new cg$1(h.a("")),
    new cg$2(h.a(""))
  };
}
