/*
 * Receives OK, TIMEOUT or BILLING_UNAVAILABLE from BillingClientImpl's connection setup.
 */
package app.billing.task;

/**
 * Hears how a billing client's connection to the Play Store's billing service was set up.
 */
public interface ConnectionStateListener {
    void onSetupFinished(BillingResult billingResult);
}
