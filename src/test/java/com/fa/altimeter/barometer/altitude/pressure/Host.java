/*
 * Helpers shared by the Robolectric tests and StartApp. installPlayStore must run before any
 * activity that binds to billing is built. idleUntil drives the main looper while background
 * threads post to it. texts and savePng read a screen through its decor view, so they need an
 * activity that is set up and laid out.
 */
package com.fa.altimeter.barometer.altitude.pressure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: the Play Store's billing service, waiting for background
 * work, and reading or drawing what a screen shows.
 */
public final class Host {

    /** Makes the billing service bindable, with the given stand-in behind it. */
    public static PlayStoreBillingService installPlayStore(Application app, PlayStoreBillingService store) {
        // The intent's action and package must match what the billing client binds to. The
        // ResolveInfo lets the shadow package manager resolve it, and the component name must
        // equal the one registered below so the bind hands back the store.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        return store;
    }

    /** Runs the main looper until the condition holds; background threads post to it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round idles before testing, so tasks posted since the last round run first. After
        // 500 rounds with 10 ms sleeps, about 5 s of real time, it fails with AssertionError.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // This is a real sleep, not a clock advance. It gives background threads time to post
            // their results to the main looper.
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree. TextViews with
        // empty text are left out, and the rest are gathered depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A drawing outside the window's own frames draws at time 0, before any animation: ended
     * animations are cleared first, so that they show as they ended.
     */
    private static void settleAnimations(View view) {
        // Only animations that have ended are cleared, and children are visited after their
        // parent.
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settleAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static File savePng(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        settleAnimations(view);
        // createBitmap throws IllegalArgumentException on a zero width or height, so the decor
        // view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws
        // FileNotFoundException if target does not exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
