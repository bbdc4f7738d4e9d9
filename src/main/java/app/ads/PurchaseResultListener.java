package app.ads;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.billing.task.BillingResult;

import com.fa.altimeter.barometer.altitude.pressure.activites.RemoveAds;
import com.fa.altimeter.barometer.altitude.pressure.app.App;

public final class PurchaseResultListener {
    public final RemoveAds activity;

    public final void onPurchaseResult(BillingResult billingResult) {
        RemoveAds purchaseActivity = this.activity;
        if (billingResult.responseCode == 0) {
            Toast.makeText(purchaseActivity, "item purchased successfully", 0).show();
            SharedPreferences.Editor edit = App.preferences.edit();
            boolean wasPurchased = App.inAppPurchased;
            edit.putBoolean("is_in_app_purchased", true).commit();
            App.inAppPurchased = true;
            purchaseActivity.setResult(-1);
            purchaseActivity.finish();
        }
    }

    public PurchaseResultListener(RemoveAds purchaseActivity) {
        this.activity = purchaseActivity;
    }
}
