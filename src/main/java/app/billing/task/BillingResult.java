/*
 * Mutable holder built by BillingResponse and passed to every billing listener.
 */
package app.billing.task;

/**
 * A billing call's outcome: a Play Billing response code (0 is OK) and a debug message.
 */
public final class BillingResult {
    public int responseCode;
    public String debugMessage = "";
}
