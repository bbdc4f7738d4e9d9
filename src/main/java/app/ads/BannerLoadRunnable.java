package app.ads;

import android.widget.RelativeLayout;

import com.fa.altimeter.barometer.altitude.pressure.R;
import com.fa.altimeter.barometer.altitude.pressure.activites.SplashActivity;
import com.google.android.gms.ads.AdSize;

public final class BannerLoadRunnable implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        splashActivity.loadBanner((RelativeLayout) splashActivity.findViewById(R.id.banner_container), AdSize.LARGE_BANNER);
    }

    public BannerLoadRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
