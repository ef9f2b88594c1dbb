package com.google.android.gms.common;

final class by$2 extends zzd.zzc {
   by$2(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] zzoL() {
      return zzd.zza.zzcs("");
   }
}
