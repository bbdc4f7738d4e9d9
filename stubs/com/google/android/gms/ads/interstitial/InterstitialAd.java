// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service, not rebuilt here).
// A load is filled on the main thread unless a test set noFill; show() is a plain dialog whose
// closing is reported to the FullScreenContentCallback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static boolean noFill;

    private FullScreenContentCallback callback;

    /**
     * Ignores the context, ad unit ID and request; whether the load fills depends only on noFill,
     * while the SDK requests an ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        final boolean filled = !noFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Ad").setMessage("AdMob interstitial")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    if (callback != null) callback.onAdDismissedFullScreenContent();
                }).show();
    }
}
