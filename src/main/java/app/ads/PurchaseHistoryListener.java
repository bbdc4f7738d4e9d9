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
        RemoveAds removeAds = this.activity;
        String str;
        if (billingResult.responseCode == 0) {
            if (list != null && list.size() > 0) {
                for (PurchaseHistoryRecord purchaseHistoryRecord : (List<PurchaseHistoryRecord>) list) {
                    ArrayList arrayList = new ArrayList();
                    if (purchaseHistoryRecord.c.has("productIds")) {
                        JSONArray optJSONArray = purchaseHistoryRecord.c.optJSONArray("productIds");
                        if (optJSONArray != null) {
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                arrayList.add(optJSONArray.optString(i));
                            }
                        }
                    } else if (purchaseHistoryRecord.c.has("productId")) {
                        arrayList.add(purchaseHistoryRecord.c.optString("productId"));
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(arrayList);
                    str = stringBuilder.toString();
                    // Strip the list brackets and compare with the configured product id
                    if (str.substring(1, str.length() - 1).equals(removeAds.getString(R.string.purchase_id))) {
                        Toast.makeText(removeAds, "You are already a premium user.", 0).show();
                        SharedPreferences.Editor edit = App.preferences.edit();
                        boolean wasPurchased = App.inAppPurchased;
                        edit.putBoolean("is_in_app_purchased", true).commit();
                        App.inAppPurchased = true;
                        break;
                    } else {
                        App.inAppPurchased = false;
                    }
                }
            }
            if (App.inAppPurchased) {
                removeAds.setLoading(false);
                return;
            }
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(removeAds.getString(R.string.purchase_id));
            List arrayList3 = new ArrayList(arrayList2);
            str = "inapp";
            SkuDetailsListener skuDetailsListener = new SkuDetailsListener(removeAds);
            BillingClientImpl billingClientImpl = (BillingClientImpl) removeAds.billingClient;
            BillingResult result;
            if (!billingClientImpl.isReady()) {
                result = BillingResponse.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty(str)) {
                zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = BillingResponse.EMPTY_SKU_TYPE;
            } else {
                String str2 = null;
                List arrayList4 = new ArrayList();
                Iterator it = arrayList3.iterator();
                while (it.hasNext()) {
                    str2 = (String) it.next();
                    if (TextUtils.isEmpty(str2)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    arrayList4.add(new SkuHolder(str2));
                }
                if (billingClientImpl.executeAsync(new QuerySkuDetailsCallable(billingClientImpl, str, arrayList4, skuDetailsListener), 30000L, new QueryErrorRunnable(skuDetailsListener), billingClientImpl.getHandler()) == null) {
                    result = billingClientImpl.getFailureResult();
                } else {
                    return;
                }
            }
            skuDetailsListener.onSkuDetails(result, null);
        }
    }

    public PurchaseHistoryListener(RemoveAds removeAds) {
        this.activity = removeAds;
    }
}
