/*
 * Bridges ad SDK initialization to the splash screen: once initialization completes, it schedules
 * a BannerLoadRunnable for that activity on its UI thread.
 */
package app.ads;

import com.fa.altimeter.barometer.altitude.pressure.activites.SplashActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final SplashActivity activity;

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // runOnUiThread runs the banner load at once if this is already the UI thread, and
        // otherwise posts it there.
        activity.runOnUiThread(new BannerLoadRunnable(activity));
    }

    public AdInitListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

}
