package com.google.android.gms.common;

final class v$2 extends zzd.zzc {
    v$2(byte[] X) {
        super(X);
    }

    @Override
    protected final byte[] zzoL() {
        return zzd.zza.zzcs("");
    }
}
