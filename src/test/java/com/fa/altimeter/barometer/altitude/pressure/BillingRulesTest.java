/*
 * Robolectric tests of the RemoveAds screen's billing rules, run against the local
 * PlayStoreBillingService. They check that a store supporting only API 3 gets a buy intent without
 * the extra-params call, and that history for another product neither marks the user premium nor
 * hides the remove_ads details. They also check that acknowledging an item the store never sold,
 * or one not in state 0, changes nothing, and that a slow executor task is cancelled once its
 * timeout passes. Each screen test first goes through connectedScreen, so the store is bound
 * before the activity is set up.
 */
package com.fa.altimeter.barometer.altitude.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import app.ads.PurchaseAcknowledger;
import app.billing.task.BillingClientImpl;
import app.billing.task.BillingResponse;

import com.android.billingclient.api.Purchase;
import com.android.vending.billing.PlayStoreBillingService;
import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;
import com.fa.altimeter.barometer.altitude.pressure.app.App;

import java.time.Duration;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs the store before the activity is built, because the screen binds during setup. It
     * then pumps the main looper until the purchase button turns on, waiting at most about 500
     * rounds of 10 ms.
     */
    private RemoveAds connectedScreen(PlayStoreBillingService store) throws Exception {
        Host.installPlayStore(app, store);
        RemoveAds screen = Robolectric.buildActivity(RemoveAds.class).setup().get();
        Host.idleUntil(() -> screen.purchaseButton.isEnabled());
        return screen;
    }

    @Test
    public void anOldPlayStoreGetsThePlainBuyIntent() throws Exception {
        RemoveAds screen = connectedScreen(new PlayStoreBillingService(app) {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // Only version 3 answers 0. Every other version answers 3, so the client must find
                // extra params unsupported, and the buy must still start an activity that carries
                // BUY_INTENT.
                return apiVersion == 3 ? 0 : 3;
            }
        });
        assertFalse(((BillingClientImpl) screen.billingClient).extraParamsSupported);
        screen.purchaseButton.performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().hasExtra("BUY_INTENT"));
    }

    @Test
    public void historyOfAnotherProductIsNotPremium() throws Exception {
        PlayStoreBillingService store = new PlayStoreBillingService(app);
        store.setPaying(true);
        // With paying on, this records a sale of other_product before the screen connects.
        // getPurchaseHistory returns every sale, so the screen meets that record at connect time.
        store.getBuyIntentExtraParams(9, app.getPackageName(), "other_product", "inapp", null, new Bundle());
        RemoveAds screen = connectedScreen(store);
        assertFalse(App.inAppPurchased);
        assertEquals("remove_ads", screen.skuDetails.getSku());
    }

    @Test
    public void onlyPurchasedUnacknowledgedItemsOfTheStoreAreAcknowledged() throws Exception {
        RemoveAds screen = connectedScreen(new PlayStoreBillingService(app));
        // The store writes purchaseState 0 for its sales, so this state-4 item is not one of them.
        // The second item's token was never sold, so acknowledgePurchase would answer 8.
        new PurchaseAcknowledger(screen, new Purchase("{\"purchaseState\":4,\"acknowledged\":false,\"purchaseToken\":\"p\"}"))
                .acknowledge(BillingResponse.OK, "p");
        new PurchaseAcknowledger(screen, new Purchase("{\"purchaseState\":0,\"acknowledged\":false,\"purchaseToken\":\"unknown\"}"))
                .acknowledge(BillingResponse.OK, "unknown");
        BillingClientImpl client = (BillingClientImpl) screen.billingClient;
        // Shutting down and awaiting termination lets queued service calls finish before the main
        // looper runs what they posted back. Without this wait, the assertions could run too
        // early.
        client.executor.shutdown();
        assertTrue(client.executor.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertFalse(App.inAppPurchased);
    }

    @Test
    public void aSlowServiceCallIsCancelledAndTimesOut() {
        BillingClientImpl client = new BillingClientImpl(null, true, app, null);
        AtomicBoolean timedOut = new AtomicBoolean();
        // The task sleeps 10 s against a 1000 ms timeout. Advancing the main looper clock by 1 s
        // must run the timeout callback on the handler and leave the future cancelled.
        Future future = client.executeAsync(() -> {
            Thread.sleep(10000);
            return null;
        }, 1000L, () -> timedOut.set(true), client.getHandler());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(timedOut.get());
        assertTrue(future.isCancelled());
    }
}
