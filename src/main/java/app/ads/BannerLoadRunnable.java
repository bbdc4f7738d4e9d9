/*
 * Loads a large banner into the splash activity's banner_container view when run; AdInitListener
 * queues it after ad initialization completes.
 */
package app.ads;

import com.fa.altimeter.barometer.altitude.pressure.R;
import com.fa.altimeter.barometer.altitude.pressure.activites.SplashActivity;
import com.google.android.gms.ads.AdSize;

public final class BannerLoadRunnable implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        activity.loadBanner(activity.findViewById(R.id.banner_container), AdSize.LARGE_BANNER);
    }

    public BannerLoadRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
