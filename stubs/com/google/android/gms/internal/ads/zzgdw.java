// Stand-in for the Google Mobile Ads SDK's null check.
package com.google.android.gms.internal.ads;

public class zzgdw {
    public static <T> T zzb(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
