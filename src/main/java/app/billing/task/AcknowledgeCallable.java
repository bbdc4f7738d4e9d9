/*
 * Acknowledges one purchase on a background thread: sends the token from AcknowledgeParams to the
 * billing service at API version 9, turns the reply into a BillingResult, and posts it to the
 * PurchaseResultListener on the main thread. Any exception becomes SERVICE_DISCONNECTED, so call()
 * posts a result on every path.
 */
package app.billing.task;

import android.os.Bundle;

import app.ads.PurchaseResultListener;

import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

public final class AcknowledgeCallable implements Callable<Void> {
    public final BillingClientImpl client;
    public final AcknowledgeParams params;
    public final PurchaseResultListener listener;

    public AcknowledgeCallable(BillingClientImpl client, AcknowledgeParams params, PurchaseResultListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result;
        try {
            Bundle response = client.billingService.acknowledgePurchase(9, client.context.getPackageName(),
                    params.purchaseToken, new Bundle());
            result = BillingResponse.of(response, BillingClientImpl.TAG);
        } catch (Exception e) {
            zza.zzk(BillingClientImpl.TAG, "Error acknowledging purchase: " + e);
            result = BillingResponse.SERVICE_DISCONNECTED;
        }
        // Copied into a final local because result is assigned on two branches and the lambda
        // needs an effectively final value.
        final BillingResult billingResult = result;
        client.uiHandler.post(() -> listener.onPurchaseResult(billingResult));
        return null;
    }
}
