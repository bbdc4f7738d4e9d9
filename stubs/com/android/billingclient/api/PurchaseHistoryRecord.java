// Stand-in for Play Billing's PurchaseHistoryRecord: the record's JSON as the Play Store sent it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    public final JSONObject c;

    /**
     * Takes no signature, unlike Play Billing's two-argument constructor.
     */
    public PurchaseHistoryRecord(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
