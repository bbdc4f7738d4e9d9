/*
 * Switches the RemoveAds purchase button between a loading state and a ready state, chosen by the
 * loading flag fixed at construction.
 */
package app.ads;

import android.view.View;

import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;

public final class ButtonStateRunnable implements Runnable {
    public final RemoveAds activity;
    public final boolean loading;

    @Override
    public final void run() {
        activity.purchaseButton.setEnabled(!loading);
        if (loading) {
            activity.purchaseButton.setText("");
            activity.loadingBar.setVisibility(View.VISIBLE);
            return;
        }
        activity.purchaseButton.setText("Buy");
        // INVISIBLE rather than GONE keeps the bar's layout space, so the button does not shift
        // between the two states.
        activity.loadingBar.setVisibility(View.INVISIBLE);
    }

    public ButtonStateRunnable(RemoveAds activity, boolean loading) {
        this.activity = activity;
        this.loading = loading;
    }
}
