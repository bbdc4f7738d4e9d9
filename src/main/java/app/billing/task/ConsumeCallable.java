/*
 * Consumes one purchase on a background thread. It calls consumePurchase at API version 3 with the
 * token from ConsumeParams and wraps the returned code in a BillingResult with an empty message.
 * It then posts that result, with the token, to the PurchaseAcknowledger on the main thread.
 */
package app.billing.task;

import app.ads.PurchaseAcknowledger;

import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

public final class ConsumeCallable implements Callable<Void> {
    public final BillingClientImpl client;
    public final ConsumeParams params;
    public final PurchaseAcknowledger listener;

    public ConsumeCallable(BillingClientImpl client, ConsumeParams params, PurchaseAcknowledger listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result;
        try {
            int responseCode = client.billingService.consumePurchase(3, client.context.getPackageName(), params.purchaseToken);
            result = BillingResponse.of(responseCode, "");
        } catch (Exception e) {
            zza.zzk(BillingClientImpl.TAG, "Error consuming purchase: " + e);
            result = BillingResponse.SERVICE_DISCONNECTED;
        }
        final BillingResult billingResult = result;
        client.uiHandler.post(() -> listener.acknowledge(billingResult, params.purchaseToken));
        return null;
    }
}
