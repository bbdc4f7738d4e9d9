/*
 * Carries the purchase token that AcknowledgeCallable sends to the billing service.
 */
package app.billing.task;

public final class AcknowledgeParams {
    public String purchaseToken;
}
