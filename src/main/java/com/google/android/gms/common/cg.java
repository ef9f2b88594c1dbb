package com.google.android.gms.common;

final class cg {
  static final zzd.zza[] a = {
    new cg$1(zzd.zza.zzcs("")),
    new cg$2(zzd.zza.zzcs(""))
  };
}
