/*
 * Abstract billing client whose only operation is startConnection, implemented by
 * BillingClientImpl.
 */
package app.billing.task;

public abstract class BillingClientBase {
    public abstract void startConnection(ConnectionStateListener listener);
}
