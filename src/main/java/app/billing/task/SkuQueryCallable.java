package app.billing.task;

import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class SkuQueryCallable implements Callable {
    public final BillingClientImpl service;
    public final SkuDetails skuDetails;
    public final String sku;

    @Override
    public final Object call() throws RemoteException {
        BillingClientImpl service = this.service;
        SkuDetails skuDetails = this.skuDetails;
        String sku = this.sku;
        return service.billingService.zzf(3, service.context.getPackageName(), skuDetails.getSku(), sku, null);
    }

    public SkuQueryCallable(BillingClientImpl service, SkuDetails skuDetails, String sku) {
        this.service = service;
        this.skuDetails = skuDetails;
        this.sku = sku;
    }
}
