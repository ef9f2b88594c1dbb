package com.google.android.gms.common;

final class bl$1 extends zzd.zzc {

    bl$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] zzoL() {
        return zzd.zza
                .zzcs("");
    }

}
