/*
 * Restarts the billing connection for the RemoveAds screen, passing the stored connection state
 * listener to startConnection, unless the activity is already finishing.
 */
package app.ads;

import app.billing.task.ConnectionStateListener;

import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;

public final class FinishCheckRunnable implements Runnable {
    public final RemoveAds activity;
    public final ConnectionStateListener listener;

    @Override
    public final void run() {
        // Skipping a finishing activity avoids opening a billing connection for a screen that is
        // closing.
        if (!activity.isFinishing()) {
            activity.billingClient.startConnection(listener);
        }
    }

    public FinishCheckRunnable(RemoveAds removeAds, ConnectionStateListener listener) {
        this.activity = removeAds;
        this.listener = listener;
    }
}
