/*
 * Loads the next interstitial ad from the holder's activity when run.
 */
package app.ads;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class InterstitialLoadRunnable implements Runnable {
    public final AdsActivity.AdHolder holder;

    @Override
    public final void run() {
        MaxInterstitialAd ad = holder.adsActivity.maxInterstitial;
        // The interstitial field may be null, in which case nothing is loaded.
        if (ad != null) {
            ad.loadAd();
        }
    }

    public InterstitialLoadRunnable(AdsActivity.AdHolder holder) {
        this.holder = holder;
    }
}
