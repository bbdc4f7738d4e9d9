/*
 * Registers a receiver for the Play Store's purchases-updated broadcast, once only. It turns each
 * broadcast into a BillingResult plus a list of Purchase objects for
 * PurchaseProcessor.processPurchases. BillingClientImpl creates it and calls register on each
 * connection attempt.
 */
package app.billing.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.ads.PurchaseProcessor;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Receives the purchase flow's result, which the Play Store broadcasts, and hands it to the
 * purchases listener.
 */
public final class BillingBroadcastManager {
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    public final Context context;
    public final Receiver receiver;
    /**
     * Guards register so repeated connection attempts add the receiver only once.
     */
    public boolean registered;

    public BillingBroadcastManager(Context context, PurchaseProcessor purchasesListener) {
        this.context = context;
        this.receiver = new Receiver(purchasesListener);
    }

    public void register() {
        if (!registered) {
            // Exported because the broadcast is sent by the Play Store app, not by this one.
            context.registerReceiver(receiver, new IntentFilter(ACTION_PURCHASES_UPDATED), Context.RECEIVER_EXPORTED);
            registered = true;
        }
    }

    public static final class Receiver extends BroadcastReceiver {
        public final PurchaseProcessor purchasesListener;

        public Receiver(PurchaseProcessor purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            BillingResult result = BillingResponse.of(extras, "BillingBroadcastManager");
            // purchases stays null when the extras carry no data list, so the listener can tell
            // that case from an empty list.
            List<Purchase> purchases = null;
            ArrayList<String> purchaseData = extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (purchaseData != null) {
                purchases = new ArrayList<>();
                for (String json : purchaseData) {
                    try {
                        // A malformed entry is skipped rather than failing the whole broadcast;
                        // e.g. three entries with one bad give two Purchases.
                        purchases.add(new Purchase(json));
                    } catch (JSONException e) {
                        zza.zzk("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e);
                    }
                }
            }
            purchasesListener.processPurchases(result, purchases);
        }
    }
}
