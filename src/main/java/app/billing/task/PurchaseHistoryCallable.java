/*
 * Fetches the purchase history for one SKU type on a background thread at API version 6. Each
 * returned JSON string becomes a PurchaseHistoryRecord. The result and the list are posted to the
 * PurchaseHistoryListener on the main thread.
 */
package app.billing.task;

import android.os.Bundle;

import app.ads.PurchaseHistoryListener;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PurchaseHistoryCallable implements Callable<Void> {
    public final BillingClientImpl client;
    public final String skuType;
    public final PurchaseHistoryListener listener;

    public PurchaseHistoryCallable(BillingClientImpl client, String skuType, PurchaseHistoryListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result;
        List<PurchaseHistoryRecord> records = null;
        try {
            Bundle response = client.billingService.getPurchaseHistory(6, client.context.getPackageName(),
                    skuType, null, new Bundle());
            result = BillingResponse.of(response, BillingClientImpl.TAG);
            // Records are parsed only on code 0; any other code passes the service's result with a
            // null list.
            if (result.responseCode == 0) {
                records = new ArrayList<>();
                for (String json : response.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                    records.add(new PurchaseHistoryRecord(json));
                }
            }
        } catch (Exception e) {
            zza.zzk(BillingClientImpl.TAG, "Got exception trying to get purchase history: " + e);
            result = BillingResponse.SERVICE_DISCONNECTED;
            records = null;
        }
        final BillingResult billingResult = result;
        final List<PurchaseHistoryRecord> list = records;
        client.uiHandler.post(() -> listener.onHistoryResult(billingResult, list));
        return null;
    }
}
