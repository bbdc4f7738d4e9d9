/*
 * Timeout path for a SKU details query: it passes TIMEOUT and a null list to SkuDetailsListener,
 * which then ends loading.
 */
package app.billing.task;

import app.ads.SkuDetailsListener;

public final class QueryErrorRunnable implements Runnable {
    public final SkuDetailsListener queryHandler;

    public QueryErrorRunnable(SkuDetailsListener queryHandler) {
        this.queryHandler = queryHandler;
    }

    @Override
    public final void run() {
        queryHandler.onSkuDetails(BillingResponse.TIMEOUT, null);
    }
}
