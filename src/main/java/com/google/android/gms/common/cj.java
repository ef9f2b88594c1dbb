/*
 * Defines a fixed static array of two zzd.zza entries, each an anonymous zzd.zzc whose zzoL also
 * goes through zzcs.
 */
package com.google.android.gms.common;

final class cj {
  static final zzd.zza[] a = {new zzd.zzc(
      zzd.zza.zzcs("")) {
    // Calls zzcs again on every invocation rather than returning a stored array.
    protected final byte[] zzoL() {
      return zzd.zza.zzcs("");
    }
  }, new zzd.zzc(
      zzd.zza.zzcs("")) {
    protected final byte[] zzoL() {
      return zzd.zza.zzcs("");
    }
  }};
}
