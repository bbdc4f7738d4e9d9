/*
 * Reports a TIMEOUT result with a null history list to PurchaseHistoryListener when run.
 */
package app.billing.task;

import app.ads.PurchaseHistoryListener;

public final class NullResultRunnable implements Runnable {
    public final PurchaseHistoryListener processor;

    public NullResultRunnable(PurchaseHistoryListener processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        // onHistoryResult skips its record loop for a null list, just as it does for an empty one.
        processor.onHistoryResult(BillingResponse.TIMEOUT, null);
    }
}
