/*
 * Stores product details for the RemoveAds screen and ends its loading state, whatever the result.
 */
package app.ads;

import android.util.Log;

import app.billing.task.BillingResult;

import com.android.billingclient.api.SkuDetails;
import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;

import java.util.List;

public final class SkuDetailsListener {
    public final RemoveAds activity;

    public final void onSkuDetails(BillingResult billingResult, List skuDetailsList) {
        if (billingResult.responseCode == 0) {
            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                // Only the first entry is kept, which matches the single SKU that
                // PurchaseHistoryListener queries.
                activity.skuDetails = (SkuDetails) skuDetailsList.get(0);
            }
            Log.d("RemoveAds", "getProductDetails: Sku list " + skuDetailsList);
        }
        // This runs on every outcome, including the TIMEOUT sent by QueryErrorRunnable, so loading
        // always ends.
        activity.setLoading(false);
    }

    public SkuDetailsListener(RemoveAds activity) {
        this.activity = activity;
    }
}
