package com.google.android.gms.common;

final class cj {
  static final h[] a = {new bj(
      h.a("")) {
    protected final byte[] b() {
      return h.a("");
    }
  }, new bj(
      h.a("")) {
    protected final byte[] b() {
      return h.a("");
    }
  }};
}
