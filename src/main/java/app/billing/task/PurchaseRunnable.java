package app.billing.task;

public final class PurchaseRunnable implements Runnable {
    public final BillingClientImpl processor;
    public final BillingResult listener;

    @Override
    public final void run() {
        BillingClientImpl processor = this.processor;
        BillingResult listener = this.listener;
        processor.broadcastManager.receiver.purchasesListener.processPurchases(listener, null);
    }

    public PurchaseRunnable(BillingClientImpl processor, BillingResult listener) {
        this.processor = processor;
        this.listener = listener;
    }
}
