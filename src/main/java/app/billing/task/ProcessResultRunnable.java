package app.billing.task;

import app.ads.PurchaseAcknowledger;

public final class ProcessResultRunnable implements Runnable {
    public final PurchaseAcknowledger processor;
    public final ConsumeParams query;

    @Override
    public final void run() {
        PurchaseAcknowledger processor = this.processor;
        ConsumeParams query = this.query;
        processor.acknowledge(BillingResponse.TIMEOUT, query.purchaseToken);
    }

    public ProcessResultRunnable(PurchaseAcknowledger processor, ConsumeParams query) {
        this.processor = processor;
        this.query = query;
    }
}
