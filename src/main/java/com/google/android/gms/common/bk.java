/*
 * Holds a one-element static zzd.zza array built from an anonymous zzd.zzc.
 */
package com.google.android.gms.common;

final class bk {
    static final zzd.zza[] a = new zzd.zza[]{new zzd.zzc(zzd.zza.zzcs("")) {
        @Override
        protected final byte[] zzoL() {
            return zzd.zza.zzcs("");
        }
    }};
}
