package app.ads;

import android.widget.ProgressBar;

import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;

public final class ButtonStateRunnable implements Runnable {
    public final RemoveAds activity;
    public final boolean loading;

    @Override
    public final void run() {
        RemoveAds activity = this.activity;
        boolean loading = this.loading;
        ProgressBar loadingBar;
        activity.purchaseButton.setEnabled(!loading);
        if (loading) {
            activity.purchaseButton.setText("");
            loadingBar = activity.loadingBar;
            loadingBar.setVisibility(0);
            return;
        }
        activity.purchaseButton.setText("Buy");
        loadingBar = activity.loadingBar;
        loadingBar.setVisibility(4);
    }

    public ButtonStateRunnable(RemoveAds activity, boolean loading) {
        this.activity = activity;
        this.loading = loading;
    }
}
