/*
 * Connects to the Play Store's billing service and holds the state that the task callables in this
 * package read directly: billingService, context and uiHandler. startConnection registers the
 * purchases receiver and binds the service. On connection it runs SetupCallable through
 * executeAsync, which probes the supported API version, sets the feature flags and connected, and
 * reports to the ConnectionStateListener. isReady is true only after a successful setup and while
 * the service stays bound.
 */
package app.billing.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.ads.PurchaseProcessor;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Billing client over the Play Store's in-app billing service. Service calls run on a background
 * executor; their listeners are called on the main thread.
 */
public class BillingClientImpl extends BillingClientBase {
    public static final String TAG = "BillingClient";

    public final String libraryVersion;
    public final boolean pendingPurchasesEnabled;
    public final Context context;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final BillingBroadcastManager broadcastManager;

    public IInAppBillingService billingService;
    public ServiceConnection serviceConnection;
    public boolean connected;
    public boolean subscriptionsSupported, extraParamsSupported, multiItemSupported, iabV9Supported,
            acknowledgeSupported, offerIdTokenSupported, skuPackageSupported;

    public BillingClientImpl(String libraryVersion, boolean enablePendingPurchases, Context context,
                             PurchaseProcessor purchasesListener) {
        this.libraryVersion = libraryVersion != null ? libraryVersion : "1.0";
        this.pendingPurchasesEnabled = enablePendingPurchases;
        // The application context is kept, so binding and receiver registration follow the app's
        // lifetime rather than the caller's.
        this.context = context.getApplicationContext();
        this.broadcastManager = new BillingBroadcastManager(this.context, purchasesListener);
    }

    public boolean isReady() {
        return connected && billingService != null;
    }

    @Override
    public void startConnection(final ConnectionStateListener listener) {
        // Already set up: reports OK at once on the caller's thread without binding again.
        if (isReady()) {
            listener.onSetupFinished(BillingResponse.OK);
            return;
        }
        broadcastManager.register();
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                billingService = IInAppBillingService.asInterface(service);
                // Setup runs off the main thread; with 30000 ms the timeout check fires at 28500
                // ms and reports TIMEOUT.
                executeAsync(new SetupCallable(listener), 30000L,
                        () -> listener.onSetupFinished(BillingResponse.TIMEOUT), uiHandler);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                zza.zzk(TAG, "Billing service disconnected.");
                billingService = null;
                // Clearing both makes isReady false, so the next startConnection binds again.
                connected = false;
            }
        };
        // The || short-circuits: bindService is tried only when some service answers the intent,
        // and either failure reports BILLING_UNAVAILABLE synchronously.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                || !context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            zza.zzk(TAG, "Billing service unavailable on device.");
            listener.onSetupFinished(BillingResponse.BILLING_UNAVAILABLE);
        }
    }

    /**
     * Finds the newest API version the service supports and sets the feature flags from it.
     */
    public final class SetupCallable implements Callable<Void> {
        public final ConnectionStateListener listener;

        public SetupCallable(ConnectionStateListener listener) {
            this.listener = listener;
        }

        @Override
        public Void call() {
            String packageName = context.getPackageName();
            int version = 0;
            try {
                // Probes from 15 down to 3 and stops at the first version that returns 0; e.g. a
                // service supporting up to 9 fails 15 through 10 and leaves version 9, while no
                // match leaves 0.
                for (int v = 15; v >= 3 && version == 0; v--) {
                    if (billingService.isBillingSupported(v, packageName, "inapp") == 0) version = v;
                }
                subscriptionsSupported = version > 0
                        && billingService.isBillingSupported(version, packageName, "subs") == 0;
            } catch (Exception e) {
                zza.zzk(TAG, "Exception while checking if billing is supported; try to reconnect");
            }
            extraParamsSupported = version >= 6;
            iabV9Supported = acknowledgeSupported = version >= 9;
            skuPackageSupported = version >= 15;
            connected = version > 0;
            // Unbinding on failure means a later startConnection starts from scratch.
            if (!connected) context.unbindService(serviceConnection);
            BillingResult result = connected ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE;
            uiHandler.post(() -> listener.onSetupFinished(result));
            return null;
        }
    }

    /**
     * Runs callable on the executor. If it has not finished after 95% of timeoutMillis it is
     * cancelled and onTimeout, when given, runs on handler. Returns null when it can't be run.
     */
    public Future executeAsync(Callable callable, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        final Future future;
        try {
            future = executor.submit(callable);
        } catch (Exception e) {
            zza.zzk(TAG, "Async task throws exception " + e);
            // No timeout is scheduled when the submit fails, so the callable never runs and
            // nothing is reported for it.
            return null;
        }
        // The check runs on the given handler, not on the executor, so onTimeout runs on that
        // handler's thread.
        handler.postDelayed(() -> {
            // A task that has already finished or was cancelled is left alone, and onTimeout is
            // skipped.
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                zza.zzk(TAG, "Async task is taking too long, cancel it!");
                if (onTimeout != null) onTimeout.run();
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    public Handler getHandler() {
        return uiHandler;
    }

    public BillingResult getFailureResult() {
        // Result to report when an operation fails: ERROR (6) while set up, SERVICE_DISCONNECTED
        // (-1) otherwise.
        return connected ? BillingResponse.ERROR : BillingResponse.SERVICE_DISCONNECTED;
    }

    /**
     * Hands a failed purchase flow's result to the purchases listener on the main thread.
     */
    public void deliverResult(BillingResult billingResult) {
        uiHandler.post(new PurchaseRunnable(this, billingResult));
    }
}
