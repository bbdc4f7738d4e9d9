/*
 * Robolectric tests of the ad behavior seen through SettingsActivity. One covers the AdMob-to-MAX
 * fallback with its retry; the other checks that nothing loads or shows once remove ads is bought.
 * Both drive the main looper by hand to reach the delays posted on adHandler.
 */
package com.fa.altimeter.barometer.altitude.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fa.altimeter.barometer.altitude.pressure.activites.SettingsActivity;
import com.fa.altimeter.barometer.altitude.pressure.app.App;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Resets both no-fill flags after each test so one test's failures don't carry into the next.
     */
    @After
    public void fill() {
        InterstitialAd.noFill = false;
        MaxInterstitialAd.noFill = false;
    }

    @Test
    public void showsTheMaxInterstitialWhenAdMobFailsAndRetriesItsLoad() {
        InterstitialAd.noFill = true;
        MaxInterstitialAd.noFill = true;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(settings.adMobInterstitial);
        assertFalse(settings.maxInterstitial.isReady());
        MaxInterstitialAd.noFill = false;
        // Two seconds is the first retry delay (1000 << 1), so the retry runs and now fills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(settings.maxInterstitial.isReady());

        settings.onBackPressed();
        // One second covers the loading dialog's delay before the MAX ad is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MAX interstitial", shadowOf(ad).getMessage().toString());
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the ad reaches callback.onDismiss, which these assertions require to set
        // RESULT_OK and finish.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void noAdLoadsOrShowsOnceRemoveAdsIsBought() {
        App.inAppPurchased = true;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // An empty container shows that loadBanner returned before adding an AdView.
        assertEquals(0, ((ViewGroup) settings.findViewById(R.id.banner_container)).getChildCount());
        settings.onBackPressed();
        // No dialog at all: showLoadingDialog went straight to onAdUnavailable, which must still
        // finish with RESULT_OK.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
