package com.google.android.gms.common;

final class bl$2 extends zzd.zzc {

    bl$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] zzoL() {
        return zzd.zza.zzcs("");
    }

}
