/*
 * Reports a purchase result with no purchase list to the listener reached through the client's
 * broadcast manager receiver.
 */
package app.billing.task;

public final class PurchaseRunnable implements Runnable {
    public final BillingClientImpl client;
    public final BillingResult billingResult;

    @Override
    public final void run() {
        // PurchaseProcessor logs a null list under code 0, and the code and debug message
        // otherwise.
        client.broadcastManager.receiver.purchasesListener.processPurchases(billingResult, null);
    }

    public PurchaseRunnable(BillingClientImpl client, BillingResult billingResult) {
        this.client = client;
        this.billingResult = billingResult;
    }
}
