// Stand-in for the Play Store's in-app billing service (a host, not rebuilt here): a local Binder
// that keeps what it sold. It answers unpaid, so a buy flow comes back "user cancelled", unless a
// test's own call to setPaying(true) makes it pay. The buy intent is a broadcast that carries the
// flow's answer to the billing client's receiver.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class PlayStoreBillingService extends Binder implements IInAppBillingService {
    private final Context context;
    private final Map<String, Map<String, Object>> sold = new LinkedHashMap<>();
    private final Set<String> consumed = new HashSet<>();
    private boolean paying;

    public PlayStoreBillingService(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static Bundle response(int responseCode, String debugMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        bundle.putString("DEBUG_MESSAGE", debugMessage);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Support depends only on version 3 to 15 and the type, and the package name is ignored.
        return apiVersion >= 3 && apiVersion <= 15 && (type.equals("inapp") || type.equals("subs")) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        // Every requested ID gets details, with its own ID as the title. The Play Store returns
        // only products that are set up for the app.
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
            details.add(new JSONObject(Map.of("productId", sku, "type", type, "title", sku)).toString());
        }
        Bundle bundle = response(0, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return buyIntent(packageName, sku);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return buyIntent(packageName, sku);
    }

    private synchronized Bundle buyIntent(String packageName, String sku) {
        Intent answer = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(packageName);
        // No purchase screen is shown. The answer is fixed by the paying flag, and a sale gets a
        // random token with state 0, unacknowledged.
        if (paying) {
            String token = UUID.randomUUID().toString();
            Map<String, Object> purchase = new HashMap<>(Map.of("orderId", "GPA.STANDIN-" + (sold.size() + 1),
                    "packageName", packageName, "productId", sku, "purchaseTime", System.currentTimeMillis(),
                    "purchaseState", 0, "purchaseToken", token, "acknowledged", false));
            sold.put(token, purchase);
            answer.putExtra("RESPONSE_CODE", 0);
            answer.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST",
                    new ArrayList<>(List.of(new JSONObject(purchase).toString())));
        } else {
            answer.putExtra("RESPONSE_CODE", 1).putExtra("DEBUG_MESSAGE", "User canceled.");
        }
        Bundle bundle = response(0, "");
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, 0, answer,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchaseHistory(int apiVersion, String packageName, String type,
                                                  String continuationToken, Bundle extraParams) {
        ArrayList<String> history = new ArrayList<>();
        // Every sale is returned whatever the package, type or continuation token, and consumed
        // sales stay in the list.
        for (Map<String, Object> purchase : sold.values()) {
            history.add(new JSONObject(purchase).toString());
        }
        Bundle bundle = response(0, "");
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", history);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return sold.containsKey(purchaseToken) && consumed.add(purchaseToken) ? 0 : 8;
    }

    @Override
    public synchronized Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken,
                                                   Bundle extraParams) {
        Map<String, Object> purchase = sold.get(purchaseToken);
        if (purchase == null) {
            return response(8, "Item not owned.");
        }
        purchase.put("acknowledged", true);
        return response(0, "");
    }
}
