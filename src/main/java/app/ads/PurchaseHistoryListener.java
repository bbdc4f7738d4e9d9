/*
 * Handles the purchase history result for the RemoveAds screen. If any record's product matches
 * the purchase_id string, the premium flag is saved and loading ends. Otherwise it queries SKU
 * details for that one product, and the outcome goes to a SkuDetailsListener. The match is kept
 * both in the shared preference is_in_app_purchased and in the static App.inAppPurchased, which
 * the later check reads. A non-zero result code returns without changing anything.
 */
package app.ads;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import app.billing.task.BillingClientImpl;
import app.billing.task.BillingResponse;
import app.billing.task.BillingResult;
import app.billing.task.QueryErrorRunnable;
import app.billing.task.QuerySkuDetailsCallable;
import app.billing.task.SkuHolder;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.fa.altimeter.barometer.altitude.pressure.R;
import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;
import com.fa.altimeter.barometer.altitude.pressure.app.App;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class PurchaseHistoryListener {
    public final RemoveAds activity;

    public final void onHistoryResult(BillingResult billingResult, List list) {
        if (billingResult.responseCode == 0) {
            if (list != null && list.size() > 0) {
                for (PurchaseHistoryRecord purchaseHistoryRecord : (List<PurchaseHistoryRecord>) list) {
                    // Records may carry a productIds array or a single productId; either way the
                    // ids end up in this list, which stays empty if neither key exists.
                    ArrayList productIds = new ArrayList();
                    if (purchaseHistoryRecord.c.has("productIds")) {
                        JSONArray productIdArray = purchaseHistoryRecord.c.optJSONArray("productIds");
                        if (productIdArray != null) {
                            for (int i = 0; i < productIdArray.length(); i++) {
                                productIds.add(productIdArray.optString(i));
                            }
                        }
                    } else if (purchaseHistoryRecord.c.has("productId")) {
                        productIds.add(purchaseHistoryRecord.c.optString("productId"));
                    }
                    // For one id "abc", toString gives "[abc]" and stripping yields "abc"; two ids
                    // give "a, b", which never equals a single id, and an empty list gives "".
                    String productIdsText = productIds.toString();
                    // Strip the list brackets and compare with the configured product id
                    if (productIdsText.substring(1, productIdsText.length() - 1).equals(activity.getString(R.string.purchase_id))) {
                        Toast.makeText(activity, "You are already a premium user.", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor edit = App.preferences.edit();
                        // commit writes synchronously, so the flag is stored before the loop
                        // breaks.
                        edit.putBoolean("is_in_app_purchased", true).commit();
                        App.inAppPurchased = true;
                        break;
                    } else {
                        // A non-matching record clears the flag, but a later match overrides it
                        // and breaks; with a null or empty list the flag keeps whatever value it
                        // already had.
                        App.inAppPurchased = false;
                    }
                }
            }
            if (App.inAppPurchased) {
                activity.setLoading(false);
                return;
            }
            // The query covers only the configured product, as an inapp SKU.
            List skuList = new ArrayList();
            skuList.add(activity.getString(R.string.purchase_id));
            String skuType = "inapp";
            SkuDetailsListener skuDetailsListener = new SkuDetailsListener(activity);
            BillingClientImpl billingClientImpl = (BillingClientImpl) activity.billingClient;
            BillingResult result;
            if (!billingClientImpl.isReady()) {
                result = BillingResponse.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty(skuType)) {
                zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = BillingResponse.EMPTY_SKU_TYPE;
            } else {
                List skuHolders = new ArrayList();
                Iterator it = skuList.iterator();
                while (it.hasNext()) {
                    String sku = (String) it.next();
                    // An empty id throws here rather than being reported as a result.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuHolders.add(new SkuHolder(sku));
                }
                // When executeAsync returns non-null, the QuerySkuDetailsCallable or the
                // QueryErrorRunnable reports to skuDetailsListener later, so nothing is reported
                // here.
                if (billingClientImpl.executeAsync(new QuerySkuDetailsCallable(billingClientImpl, skuType, skuHolders, skuDetailsListener), 30000L, new QueryErrorRunnable(skuDetailsListener), billingClientImpl.getHandler()) == null) {
                    result = billingClientImpl.getFailureResult();
                } else {
                    return;
                }
            }
            // Immediate failures reach onSkuDetails with a null list, which still clears the
            // loading state.
            skuDetailsListener.onSkuDetails(result, null);
        }
    }

    public PurchaseHistoryListener(RemoveAds removeAds) {
        this.activity = removeAds;
    }
}
