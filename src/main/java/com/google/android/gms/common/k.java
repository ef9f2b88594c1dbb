package com.google.android.gms.common;

final class k {
    static final zzd.zza[] a = {
            new k$1(zzd.zza.zzcs("")),
            new k$2(zzd.zza.zzcs(""))};

}
