/*
 * Options for one purchase flow: the SKUs to buy, an account id, the SKU and token being replaced
 * with a proration mode, and two flags.
 */
package app.billing.task;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class PurchaseFlowParams {
    public boolean hasSkuPackageName;
    public String oldSku;
    public String accountId;
    public String oldSkuPurchaseToken;
    public int prorationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchaseFlow;
}
