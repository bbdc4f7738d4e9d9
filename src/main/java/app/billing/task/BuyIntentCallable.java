/*
 * Asks the billing service for a buy intent at the given API version and returns the service's
 * reply Bundle unchanged. It passes the SKU from skuDetails, the SKU type and an extras Bundle.
 */
package app.billing.task;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Asks the billing service for the buy intent with extra params.
 */
public final class BuyIntentCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final PurchaseFlowParams params;
    public final Bundle extras;

    public BuyIntentCallable(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType,
                             PurchaseFlowParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.params = params;
        this.extras = extras;
    }

    @Override
    public Bundle call() throws RemoteException {
        return client.billingService.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(),
                skuDetails.getSku(), skuType, null, extras);
    }
}
