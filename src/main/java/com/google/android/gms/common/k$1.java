package com.google.android.gms.common;

final class k$1 extends zzd.zzc {
    k$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] zzoL() {
        return zzd.zza.zzcs("");
    }

}
