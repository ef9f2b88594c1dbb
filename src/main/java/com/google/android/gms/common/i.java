package com.google.android.gms.common;

final class i {
    static final zzd.zza[] a;
    static {
        final zzd.zza[] entries = new zzd.zza[2];
        entries[0] = new zzd.zzc(zzd.zza.zzcs("")) {
            @Override
            protected final byte[] zzoL() {
                return zzd.zza.zzcs("");
            }
        };
        entries[1] = new zzd.zzc(zzd.zza.zzcs("")) {
            @Override
            protected final byte[] zzoL() {
                return zzd.zza.zzcs("");
            }
        };
        a = entries;
    }
}
