/*
 * Runs the app from its launcher intent with the local billing store installed, so screens that
 * bind to billing still work. The class names come from the manifest's launch intent and from the
 * intent the splash starts, not from code. NATIVE graphics mode makes drawing produce real pixels
 * for the PNGs. Each screen goes through show, which prints its name, the saved file and its
 * visible texts.
 */
package com.fa.altimeter.barometer.altitude.pressure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;


import java.time.Duration;

import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: launches the launcher activity, lets the splash's 5 s
 * pass, and prints each screen that opens with its texts, saving a PNG of it under target/.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.installPlayStore(app, new PlayStoreBillingService(app));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ViewGroup banner = splash.findViewById(R.id.banner_container);
        // Waits for the banner to be added so it appears in the first dump.
        Host.idleUntil(() -> banner.getChildCount() > 0);
        show(splash);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // If the splash started nothing within the 5 s, next is null and the following line throws
        // NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        show(Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
    }

    private static void show(Activity activity) throws Exception {
        // Lets the privacy screen's 1.5 s fade-in finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Prints the activity's simple name and the PNG path, then each visible text indented on
        // its own line.
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " -> " + Host.savePng(activity,
                activity.getClass().getSimpleName()));
        for (String text : Host.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
