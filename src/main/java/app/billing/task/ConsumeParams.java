/*
 * Carries the purchase token that ConsumeCallable consumes and hands back to its listener.
 */
package app.billing.task;

public final class ConsumeParams {
    public String purchaseToken;
}
