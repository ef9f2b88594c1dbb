package com.google.android.gms.common;

final class bl {

    static final zzd.zza[] a = new zzd.zza[]{
            new bl$1(zzd.zza.zzcs(
                    "")),
            new bl$2(zzd.zza.zzcs(
                    ""))
    };
}
