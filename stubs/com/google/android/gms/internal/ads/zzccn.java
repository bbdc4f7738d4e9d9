// Stand-in for the Google Mobile Ads SDK's error logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzccn {
    public static void zzg(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
