/*
 * Wraps one SKU id; QuerySkuDetailsCallable reads sku to build its query.
 */
package app.billing.task;

public final class SkuHolder {
    public final String sku;

    public SkuHolder(String sku) {
        this.sku = sku;
    }
}
