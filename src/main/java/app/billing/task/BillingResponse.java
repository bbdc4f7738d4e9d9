/*
 * Ready-made BillingResult values that the client and its tasks report for their own failures,
 * plus two factories. One builds a result from a code and message; the other reads both out of a
 * service reply Bundle for the callables and the broadcast receiver.
 */
package app.billing.task;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

/**
 * The results the billing client reports itself, with the standard Play Billing response codes.
 */
public final class BillingResponse {
    /**
     * Negative codes come from the client itself. Several results share a code (-2 for the
     * unsupported-feature cases, 5 for the token and SKU type checks), so only debugMessage tells
     * them apart.
     */
    public static final BillingResult TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final BillingResult NOT_SUPPORTED = of(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = of(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_ID_TOKEN_NOT_SUPPORTED = of(-2, "Client does not support offer id token.");
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final BillingResult OK = of(0, "");
    public static final BillingResult BILLING_UNAVAILABLE = of(3, "Billing service unavailable on device.");
    public static final BillingResult INVALID_TOKEN = of(5, "Invalid purchase token.");
    public static final BillingResult EMPTY_SKU_TYPE = of(5, "SKU type can't be empty.");
    public static final BillingResult ERROR = of(6, "An internal error occurred.");

    /**
     * Builds a new BillingResult on each call; each constant above is one shared instance.
     */
    public static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }

    /**
     * The response code and debug message of a billing service Bundle.
     */
    public static BillingResult of(Bundle bundle, String tag) {
        return of(zza.zza(bundle, tag), zza.zzh(bundle, tag));
    }
}
