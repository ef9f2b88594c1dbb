package com.google.android.gms.common;

final class cg$1 extends bj {

  cg$1(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return h.a("");
  }
}
