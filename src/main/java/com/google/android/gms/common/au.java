/*
 * Holds a fixed two-element array, each element an anonymous zzd.zzc whose constructor argument
 * and zzoL result both come from zzd.zza.zzcs.
 */
package com.google.android.gms.common;

final class au {
    // Fixed entries built from encoded strings
    static final zzd.zza[] a = new zzd.zza[]{
            new zzd.zzc(zzd.zza.zzcs("")) {
                @Override
                protected final byte[] zzoL() {
                    // Each zzoL call invokes zzcs again rather than reusing the value passed to
                    // the constructor.
                    return zzd.zza.zzcs("");
                }
            },
            new zzd.zzc(zzd.zza.zzcs("")) {
                @Override
                protected final byte[] zzoL() {
                    return zzd.zza.zzcs("");
                }
            }
    };
}
