/*
 * Builds a package-private, two-element array of anonymous zzd.zzc subclasses, each passed a zzcs
 * result when constructed and overriding zzoL to return a zzcs result.
 */
package com.google.android.gms.common;

final class as {
    /**
     * Static and final, so the array is created once when the class initializes, but its elements
     * can still be reassigned.
     */
    static final zzd.zza[] a =
            new zzd.zza[]{
                    new zzd.zzc(zzd.zza.zzcs("")) {
                        // zzoL calls zzcs on each invocation rather than returning a stored value.
                        @Override
                        protected final byte[] zzoL() {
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
