/*
 * Robolectric tests of the launch flow: the splash screen, its timed hand-off and the
 * privacy-policy screen. Time moves only when idleFor advances the main looper clock, so each
 * assertion pins down when the splash may start its next activity. The stored isPolicyAccepted
 * flag links the tests: the policy screen writes it, and the splash reads it to choose between the
 * policy screen and MainActivity.
 */
package com.fa.altimeter.barometer.altitude.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fa.altimeter.barometer.altitude.pressure.activites.MainActivity;
import com.fa.altimeter.barometer.altitude.pressure.activites.PrivacyPolicyActivity;
import com.fa.altimeter.barometer.altitude.pressure.activites.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Advances the main looper's clock by whole seconds, running every task that falls due along
     * the way.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstRunShowsBannerThenPrivacyPolicy() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup banner = splash.findViewById(R.id.banner_container);
        // The banner's view is added asynchronously, so the test polls until it has exactly one
        // child.
        Host.idleUntil(() -> banner.getChildCount() == 1);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());

        // After 4 s nothing may be started, yet after 5 s the policy screen must be. The hand-off
        // falls in the fifth second.
        idleFor(4);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(1);
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptedPolicyOpensMainAndPauseRestartsTheWait() {
        // commit writes synchronously, before the splash is built, so the splash reads true during
        // setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isPolicyAccepted", true).commit();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The wait is 3 s before the pause plus 5 s while paused, 8 s in all, with nothing
        // started, so a pause must stop the countdown. After resume, MainActivity must start
        // within 5 s.
        idleFor(3);
        controller.pause();
        idleFor(5);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        controller.resume();
        idleFor(5);
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptIsEnabledByTheCheckboxAndStoresConsent() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        Button accept = policy.findViewById(R.id.button3);
        // The accept button starts disabled and follows each checkbox click. The third click
        // leaves it checked before accept is pressed.
        assertFalse(accept.isEnabled());
        policy.policyCheckBox.performClick();
        assertTrue(accept.isEnabled());
        policy.policyCheckBox.performClick();
        assertFalse(accept.isEnabled());
        policy.policyCheckBox.performClick();

        accept.performClick();
        // The key is the same one the splash test sets to skip the policy screen.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(policy).getBoolean("isPolicyAccepted", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void policyLinkOpensBrowserOrToastsWhenNoneCan() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        policy.policyTextView.performClick();
        Intent view = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());

        // With checkActivities(true), startActivity throws ActivityNotFoundException for an intent
        // no activity resolves. The second click must therefore fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        policy.policyTextView.performClick();
        assertEquals("Unable to Open Privacy Policy", ShadowToast.getTextOfLatestToast());
    }
}
