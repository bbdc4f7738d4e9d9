// Stand-in for Play Billing's ProxyBillingActivity: it sends the buy intent that the Play Store
// handed over, whose answer reaches the billing client's broadcast receiver, and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            // Sends the intent directly instead of starting it for a result, as Play Billing does.
            buyIntent.send();
        } catch (PendingIntent.CanceledException e) {
            zza.zzk("ProxyBillingActivity", "Got exception while trying to start a purchase flow: " + e);
        }
        finish();
    }
}
