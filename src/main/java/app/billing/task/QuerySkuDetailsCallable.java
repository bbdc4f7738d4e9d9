/*
 * Looks up SKU details on a background thread. It collects the ids from the SkuHolders and asks
 * the billing service at API version 3 for the given SKU type. Each returned JSON string becomes a
 * SkuDetails, and the result and list are posted to the SkuDetailsListener on the main thread.
 */
package app.billing.task;

import android.os.Bundle;

import app.ads.SkuDetailsListener;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuerySkuDetailsCallable implements Callable<Void> {
    public final BillingClientImpl client;
    public final String skuType;
    public final List<SkuHolder> skus;
    public final SkuDetailsListener listener;

    public QuerySkuDetailsCallable(BillingClientImpl client, String skuType, List<SkuHolder> skus, SkuDetailsListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        ArrayList<String> skuIds = new ArrayList<>();
        for (SkuHolder holder : skus) {
            skuIds.add(holder.sku);
        }
        Bundle query = new Bundle();
        // The ids keep the holders' order; e.g. holders for a and b send ITEM_ID_LIST [a, b], and
        // no holders send an empty list.
        query.putStringArrayList("ITEM_ID_LIST", skuIds);
        BillingResult result;
        List<SkuDetails> details = null;
        try {
            Bundle response = client.billingService.getSkuDetails(3, client.context.getPackageName(), skuType, query);
            result = BillingResponse.of(response, BillingClientImpl.TAG);
            if (result.responseCode == 0) {
                details = new ArrayList<>();
                for (String json : response.getStringArrayList("DETAILS_LIST")) {
                    details.add(new SkuDetails(json));
                }
            }
        } catch (Exception e) {
            zza.zzk(BillingClientImpl.TAG, "querySkuDetailsAsync got an exception (try to reconnect): " + e);
            result = BillingResponse.SERVICE_DISCONNECTED;
            details = null;
        }
        final BillingResult billingResult = result;
        final List<SkuDetails> list = details;
        client.uiHandler.post(() -> listener.onSkuDetails(billingResult, list));
        return null;
    }
}
