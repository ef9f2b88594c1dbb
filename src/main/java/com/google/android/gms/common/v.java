package com.google.android.gms.common;

final class v {
    static final zzd.zza[] a = {new v$1(zzd.zza.zzcs("")), new v$2(zzd.zza.zzcs(""))};
}
