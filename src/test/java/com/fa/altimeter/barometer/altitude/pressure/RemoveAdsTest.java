/*
 * Robolectric tests of the RemoveAds purchase flow against the local PlayStoreBillingService. An
 * unpaid store answers code 1, which the screen logs and survives. A paying store completes the
 * sale, after which the screen toasts, finishes with RESULT_OK and stores the premium flag. A
 * later screen must then report premium. With no billing service installed, the screen keeps
 * retrying with a growing delay, refuses to buy without details, and leaves with RESULT_CANCELED
 * after the exit dialog.
 */
package com.fa.altimeter.barometer.altitude.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.PlayStoreBillingService;
import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;
import com.fa.altimeter.barometer.altitude.pressure.app.App;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /**
     * Clicking starts an activity whose intent carries BUY_INTENT. Building ProxyBillingActivity
     * from that intent sends the store's broadcast, and idling delivers it to the client's
     * receiver on the main looper.
     */
    private static void buy(RemoveAds screen) {
        screen.purchaseButton.performClick();
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buysRemoveAdsOnlyWhenThePlayStoreIsPaid() throws Exception {
        PlayStoreBillingService store = Host.installPlayStore(RuntimeEnvironment.getApplication(),
                new PlayStoreBillingService(RuntimeEnvironment.getApplication()));
        RemoveAds screen = Robolectric.buildActivity(RemoveAds.class).setup().get();
        Host.idleUntil(() -> screen.purchaseButton.isEnabled());
        assertEquals("remove_ads", screen.skuDetails.getSku());

        buy(screen);
        // Code 1 is what the store puts in its answer while it is not paying.
        assertTrue(ShadowLog.getLogsForTag("RemoveAds").stream().anyMatch(log -> log.msg.startsWith("BillingResult [1]")));
        assertFalse(App.inAppPurchased);
        assertFalse(screen.isFinishing());

        // This second buy on the same screen now records a sale, and the store sends that sale
        // back in its answer.
        store.setPaying(true);
        buy(screen);
        Host.idleUntil(screen::isFinishing);
        assertEquals("item purchased successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(App.preferences.getBoolean("is_in_app_purchased", false));

        // A fresh screen, built after the sale, must recognise it and toast that the user is
        // already premium.
        Robolectric.buildActivity(RemoveAds.class).setup();
        Host.idleUntil(() -> "You are already a premium user.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void retriesAnUnbindableServiceAndBuysNothingWithoutDetails() {
        // No store is installed here, so binding finds no service. The delay reads 2000 after
        // setup, 4000 one second later and 8000 two seconds after that, doubling each time.
        RemoveAds screen = Robolectric.buildActivity(RemoveAds.class).setup().get();
        assertEquals(2000, screen.retryDelayMillis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4000, screen.retryDelayMillis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(8000, screen.retryDelayMillis);

        // No product details ever arrived, so a buy only toasts.
        screen.buy(screen.purchaseButton);
        assertEquals("No product available now.", ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
