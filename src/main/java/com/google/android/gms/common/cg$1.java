package com.google.android.gms.common;

final class cg$1 extends zzd.zzc {

  cg$1(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] zzoL() {
    return zzd.zza.zzcs("");
  }
}
