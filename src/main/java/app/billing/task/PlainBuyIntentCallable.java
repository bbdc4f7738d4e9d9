/*
 * Asks the billing service for a buy intent at fixed API version 3 and returns the reply as is. It
 * passes only the SKU and SKU type, with no extras Bundle. A RemoteException is not caught and
 * reaches the caller through the Future.
 */
package app.billing.task;

import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class PlainBuyIntentCallable implements Callable {
    public final BillingClientImpl client;
    public final SkuDetails skuDetails;
    public final String skuType;

    @Override
    public final Object call() throws RemoteException {
        return client.billingService.getBuyIntent(3, client.context.getPackageName(), skuDetails.getSku(), skuType, null);
    }

    public PlainBuyIntentCallable(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
    }
}
