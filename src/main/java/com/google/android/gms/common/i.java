/*
 * Keeps two zzd.zza entries in static field a, built once at class load and visible only within
 * this package.
 */
package com.google.android.gms.common;

final class i {
    static final zzd.zza[] a;
    static {
        a = new zzd.zza[2];
        // Each entry's zzoL override calls zzd.zza.zzcs again on every call.
        a[0] = new zzd.zzc(zzd.zza.zzcs("")) {
            @Override
            protected final byte[] zzoL() {
                return zzd.zza.zzcs("");
            }
        };
        a[1] = new zzd.zzc(zzd.zza.zzcs("")) {
            @Override
            protected final byte[] zzoL() {
                return zzd.zza.zzcs("");
            }
        };
    }
}
