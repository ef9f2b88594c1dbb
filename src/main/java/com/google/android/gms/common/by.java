package com.google.android.gms.common;

final class by {
   static final zzd.zza[] a = new zzd.zza[]{new by$1(zzd.zza.zzcs("")), new by$2(zzd.zza.zzcs(""))};
}
