/*
 * Acknowledges one purchase for the RemoveAds screen after a preceding billing step reports its
 * result. acknowledge checks the result code and the purchase's JSON state, builds
 * AcknowledgeParams from its token, and either submits an AcknowledgeCallable on the billing
 * client or reports an immediate failure to the activity's PurchaseResultListener.
 * PurchaseProcessor creates one per purchase and calls it directly or hands it to the
 * ConsumeCallable and ProcessResultRunnable it submits.
 */
package app.ads;

import android.text.TextUtils;

import app.billing.task.AcknowledgeCallable;
import app.billing.task.AcknowledgeParams;
import app.billing.task.BillingClientImpl;
import app.billing.task.BillingResponse;
import app.billing.task.BillingResult;
import app.billing.task.TimeoutRunnable;

import com.android.billingclient.api.Purchase;
import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;
import com.google.android.gms.internal.play_billing.zza;

import org.json.JSONObject;

public final class PurchaseAcknowledger {
    public final RemoveAds activity;
    public final Purchase purchase;

    public final void acknowledge(BillingResult billingResult, String purchaseToken) {
        BillingResult result;
        // Only purchased (not pending) items that are not yet acknowledged
        if (billingResult.responseCode == 0 && (purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1 && !purchase.c.optBoolean("acknowledged", true)) {
            // Trace of the check above: purchaseState 4 maps to 2 and is skipped, while any other
            // value, or none since the default is 1, maps to 1; a missing acknowledged flag
            // defaults to true, so such purchases are skipped too.
            JSONObject json = purchase.c;
            // The token key wins over purchaseToken; if both are absent the fallback is an empty
            // string, which the isEmpty branch below turns into INVALID_TOKEN.
            String token = json.optString("token", json.optString("purchaseToken"));
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
            acknowledgeParams.purchaseToken = token;
            PurchaseResultListener acknowledgeListener = activity.purchaseFlowListener;
            BillingClientImpl billingClientImpl = (BillingClientImpl) activity.billingClient;
            if (!billingClientImpl.isReady()) {
                result = BillingResponse.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                zza.zzk("BillingClient", "Please provide a valid purchase token.");
                result = BillingResponse.INVALID_TOKEN;
            } else if (!billingClientImpl.acknowledgeSupported) {
                result = BillingResponse.NOT_SUPPORTED;
            } else if (billingClientImpl.executeAsync(new AcknowledgeCallable(billingClientImpl, acknowledgeParams, acknowledgeListener), 30000L, new TimeoutRunnable(acknowledgeListener), billingClientImpl.getHandler()) == null) {
                result = billingClientImpl.getFailureResult();
            } else {
                return;
            }
            // Each immediate failure goes to the same listener that a success would reach, and
            // that listener acts only on code 0.
            acknowledgeListener.onPurchaseResult(result);
        }
    }

    public PurchaseAcknowledger(RemoveAds removeAds, Purchase purchase) {
        this.activity = removeAds;
        this.purchase = purchase;
    }
}
