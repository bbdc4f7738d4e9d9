/*
 * Marks the user as premium when a purchase step reports code 0: it shows a toast, commits
 * is_in_app_purchased, sets App.inAppPurchased and closes RemoveAds with RESULT_OK. Any other code
 * is ignored.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.billing.task.BillingResult;

import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;
import com.fa.altimeter.barometer.altitude.pressure.app.App;

public final class PurchaseResultListener {
    public final RemoveAds activity;

    public final void onPurchaseResult(BillingResult billingResult) {
        if (billingResult.responseCode == 0) {
            Toast.makeText(activity, "item purchased successfully", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor edit = App.preferences.edit();
            edit.putBoolean("is_in_app_purchased", true).commit();
            App.inAppPurchased = true;
            // RESULT_OK tells the calling activity the purchase succeeded before this screen
            // finishes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public PurchaseResultListener(RemoveAds purchaseActivity) {
        this.activity = purchaseActivity;
    }
}
