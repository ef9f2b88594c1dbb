package com.google.android.gms.common;

final class by$1 extends zzd.zzc {
   by$1(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] zzoL() {
      return zzd.zza.zzcs("");
   }
}
