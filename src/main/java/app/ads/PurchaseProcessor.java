/*
 * Receives purchase updates for the RemoveAds screen and, for each purchase, submits a
 * ConsumeCallable whose follow-up is a PurchaseAcknowledger for that same purchase. The callable
 * and the ProcessResultRunnable share the acknowledger and the ConsumeParams, so whichever one
 * reports does so with that purchase's token. Null lists and non-zero codes are only logged.
 */
package app.ads;

import android.util.Log;

import app.billing.task.BillingClientImpl;
import app.billing.task.BillingResponse;
import app.billing.task.BillingResult;
import app.billing.task.ConsumeCallable;
import app.billing.task.ConsumeParams;
import app.billing.task.ProcessResultRunnable;
import app.util.text.Formatting;

import com.android.billingclient.api.Purchase;
import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;

import java.util.List;

import org.json.JSONObject;

public final class PurchaseProcessor {
    public final RemoveAds activity;

    public final void processPurchases(BillingResult billingResult, List purchases) {
        String message;
        if (billingResult.responseCode == 0) {
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    JSONObject json = purchase.c;
                    // The token key is preferred over purchaseToken, the same lookup
                    // PurchaseAcknowledger uses.
                    String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    ConsumeParams consumeParams = new ConsumeParams();
                    consumeParams.purchaseToken = purchaseToken;
                    PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(activity, purchase);
                    BillingClientImpl billingClientImpl = (BillingClientImpl) activity.billingClient;
                    BillingResult result;
                    // A disconnected client is not retried; the acknowledger receives the failure
                    // directly.
                    if (!billingClientImpl.isReady()) {
                        result = BillingResponse.SERVICE_DISCONNECTED;
                    } else {
                        if (billingClientImpl.executeAsync(new ConsumeCallable(billingClientImpl, consumeParams, acknowledger), 30000L, new ProcessResultRunnable(acknowledger, consumeParams), billingClientImpl.getHandler()) != null) {
                            // Once submitted, the callable or the timeout runnable calls the
                            // acknowledger, so the direct call below is skipped.
                            continue;
                        }
                        result = billingClientImpl.getFailureResult();
                    }
                    // Failures reach acknowledge, which proceeds only when the result code is 0.
                    acknowledger.acknowledge(result, consumeParams.purchaseToken);
                }
                return;
            }
            message = "Null Purchase List Returned from OK response!";
        } else {
            // For code 3 with debug message "x", this logs "BillingResult [3]: x".
            message = Formatting.newBuilder("BillingResult [").append(billingResult.responseCode).append("]: ").append(billingResult.debugMessage).toString();
        }
        Log.d("RemoveAds", message);
    }

    public PurchaseProcessor(RemoveAds purchaseActivity) {
        this.activity = purchaseActivity;
    }
}
