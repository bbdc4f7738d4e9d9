// Stand-in for Play Billing's internal helper: logging, the response code and debug message of a
// billing service Bundle, and the extra-params Bundle of a buy intent.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import app.billing.task.PurchaseFlowParams;

public final class zza {
    public static void zzj(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static int zza(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object responseCode = bundle.get("RESPONSE_CODE");
        if (responseCode == null) {
            return 0;
        }
        if (responseCode instanceof Integer) {
            return (Integer) responseCode;
        }
        zzk(tag, "Unexpected type for bundle response code: " + responseCode.getClass().getName());
        return 6;
    }

    public static String zzh(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static Bundle zze(PurchaseFlowParams params, boolean iabV9Supported, boolean pendingPurchasesEnabled,
                             String libraryVersion) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", libraryVersion);
        if (params.prorationMode != 0) extras.putInt("prorationMode", params.prorationMode);
        if (params.accountId != null) extras.putString("accountId", params.accountId);
        if (params.oldSku != null) extras.putString("oldSku", params.oldSku);
        if (params.oldSkuPurchaseToken != null) extras.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken);
        if (params.vrPurchaseFlow) extras.putBoolean("vr", true);
        if (iabV9Supported) extras.putBoolean("enablePendingPurchases", pendingPurchasesEnabled);
        return extras;
    }
}
