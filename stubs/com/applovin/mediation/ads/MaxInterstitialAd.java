// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd (an ad service, not rebuilt here).
// A load is filled on the main thread unless a test set noFill; showAd() is a plain dialog whose
// closing is reported as onAdHidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd implements MaxAd {
    public static boolean noFill;

    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the load fills depends only on the static noFill flag and no ad is requested, while
     * the SDK's loadAd fetches one from the network.
     */
    public void loadAd() {
        final boolean filled = !noFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = filled;
            if (filled) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                });
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Opens a dialog without checking ready and reports only onAdHidden on dismiss, while the SDK
     * also reports onAdDisplayed when the ad appears.
     */
    public void showAd() {
        ready = false;
        new AlertDialog.Builder(activity).setTitle("Ad").setMessage("MAX interstitial")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> listener.onAdHidden(this)).show();
    }
}
