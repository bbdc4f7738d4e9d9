// Stand-in for a Google Mobile Ads SDK builder holder: zzD gives its builder, zzc builds.
package com.google.android.gms.internal.ads;

public class zzcmk {
    public static zzcmk zzD(zzcmk holder) {
        return holder;
    }

    public zzcct zzc() {
        return new zzcct();
    }
}
