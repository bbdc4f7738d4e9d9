// Stand-in for the AppLovin MAX SDK's MaxAdListener, with the calls its stand-in makes.
package com.applovin.mediation;

/**
 * Declares only three callbacks, while the SDK's MaxAdListener also has onAdDisplayed, onAdClicked
 * and onAdDisplayFailed.
 */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdHidden(MaxAd ad);
}
