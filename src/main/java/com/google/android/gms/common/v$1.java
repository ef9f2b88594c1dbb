package com.google.android.gms.common;

final class v$1 extends zzd.zzc {
    v$1(byte[] X) {
        super(X);
    }

    @Override
    protected final byte[] zzoL() {
        return zzd.zza.zzcs("");
    }
}
