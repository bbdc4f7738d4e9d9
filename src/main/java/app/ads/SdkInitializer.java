/*
 * Runnable that starts the Google Mobile Ads SDK for the splash screen, handing the result to an
 * AdInitListener built on the same activity.
 */
package app.ads;

import com.fa.altimeter.barometer.altitude.pressure.activites.SplashActivity;
import com.google.android.gms.ads.MobileAds;

public final class SdkInitializer implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        MobileAds.initialize(activity, new AdInitListener(activity));
    }

    public SdkInitializer(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
