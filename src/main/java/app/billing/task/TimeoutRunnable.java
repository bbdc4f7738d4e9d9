/*
 * Reports BillingResponse.TIMEOUT (code -3) to a PurchaseResultListener; being a Runnable, it fits
 * executeAsync's onTimeout argument.
 */
package app.billing.task;

import app.ads.PurchaseResultListener;

public final class TimeoutRunnable implements Runnable {
    public final PurchaseResultListener listener;

    public TimeoutRunnable(PurchaseResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onPurchaseResult(BillingResponse.TIMEOUT);
    }
}
