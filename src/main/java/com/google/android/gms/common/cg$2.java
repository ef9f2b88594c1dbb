package com.google.android.gms.common;

final class cg$2 extends zzd.zzc {

  cg$2(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] zzoL() {
    return zzd.zza.zzcs("");
  }
}
