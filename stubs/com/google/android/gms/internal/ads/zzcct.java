// Stand-in for a Google Mobile Ads SDK object that zzcmk builds.
package com.google.android.gms.internal.ads;

public class zzcct {
}
