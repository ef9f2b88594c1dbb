package com.google.android.gms.common;

final class k$2 extends zzd.zzc {

    k$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] zzoL() {
        return zzd.zza.zzcs("");
    }
}
