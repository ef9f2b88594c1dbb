package com.google.android.gms.common;

final class cs {
    // Two fixed entries, each built from decoded bytes and returning its own decoded bytes
    static final zzd.zza[] a = {new zzd.zzc(zzd.zza.zzcs("")) {
        @Override
        protected final byte[] zzoL() {
            return zzd.zza.zzcs("");
        }
    }, new zzd.zzc(zzd.zza.zzcs("")) {
        @Override
        protected final byte[] zzoL() {
            return zzd.zza.zzcs("");
        }
    }};
}
