/*
 * Timeout path for a consume request: it hands the acknowledger a TIMEOUT result together with the
 * token from the shared ConsumeParams.
 */
package app.billing.task;

import app.ads.PurchaseAcknowledger;

public final class ProcessResultRunnable implements Runnable {
    public final PurchaseAcknowledger acknowledger;
    public final ConsumeParams params;

    @Override
    public final void run() {
        acknowledger.acknowledge(BillingResponse.TIMEOUT, params.purchaseToken);
    }

    public ProcessResultRunnable(PurchaseAcknowledger acknowledger, ConsumeParams params) {
        this.acknowledger = acknowledger;
        this.params = params;
    }
}
