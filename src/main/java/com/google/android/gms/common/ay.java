package com.google.android.gms.common;

final class ay
{
  static final h[] a = { new bj(h.a("")) { @Override protected final byte[] b() {
      return h.a(""); } } , new bj(h.a(""))
  {
    @Override
    protected final byte[] b() {
      return h.a("");
    }
  }
  };
}
