/*
 * Lets the user buy the in-app product that removes ads. onCreate builds a BillingClientImpl and
 * connects it. On a successful setup, the listener queries "inapp" purchase history through a
 * PurchaseHistoryListener; on a failed setup it retries with a doubling delay. buy() validates
 * skuDetails, builds PurchaseFlowParams and a request bundle, waits up to 5 seconds for a buy
 * intent and starts ProxyBillingActivity with it; launch failures are reported through
 * client.deliverResult instead. Leaving the screen goes through the ad callbacks, which finish
 * with RESULT_CANCELED.
 */
package com.fa.altimeter.barometer.altitude.pressure.activites;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ads.AdsActivity;
import app.ads.ButtonStateRunnable;
import app.ads.FinishCheckRunnable;
import app.ads.PurchaseHistoryListener;
import app.ads.PurchaseProcessor;
import app.ads.PurchaseResultListener;
import app.billing.task.BillingClientBase;
import app.billing.task.BillingClientImpl;
import app.billing.task.BillingResponse;
import app.billing.task.BillingResult;
import app.billing.task.BuyIntentCallable;
import app.billing.task.ConnectionStateListener;
import app.billing.task.NullResultRunnable;
import app.billing.task.PurchaseFlowParams;
import app.billing.task.PurchaseHistoryCallable;
import app.billing.task.PlainBuyIntentCallable;
import app.util.text.Formatting;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.fa.altimeter.barometer.altitude.pressure.R;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveAds extends AdsActivity implements AdsActivity.AdCallback {

    /**
     * Bound to the main looper, so retry runnables posted by scheduleRetry run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Current retry delay in milliseconds; reset to 1000 after a successful setup and doubled by
     * each scheduleRetry call, up to 15 minutes.
     */
    public long retryDelayMillis = 1000;

    public ProgressBar loadingBar;
    public Button purchaseButton;

    /**
     * buy() reads this field; while it is null, buy shows a toast and starts nothing.
     */
    public SkuDetails skuDetails = null;

    public BillingClientBase billingClient;
    /**
     * Receives the connection setup result; only response code 0 is treated as success.
     */
    public final ConnectionStateListener billingListener = new ConnectionStateListener() {
        public void onSetupFinished(BillingResult setupResult) {
            int responseCode = setupResult.responseCode;
            Log.d("RemoveAds", "onBillingSetupFinished: " + responseCode + " " + setupResult.debugMessage);

            if (responseCode == 0) {
                retryDelayMillis = 1000;

                // Check for existing purchases
                // Create the PurchaseHistoryListener to handle the query result
                PurchaseHistoryListener purchaseHistoryListener = new PurchaseHistoryListener(RemoveAds.this);

                // Query the purchase history
                BillingClientImpl billingClientImpl = (BillingClientImpl) RemoveAds.this.billingClient;
                BillingResult queryResult;
                // With no ready client, no query is sent and the disconnected result goes straight
                // to the history listener below.
                if (!billingClientImpl.isReady()) {
                    queryResult = BillingResponse.SERVICE_DISCONNECTED;
                } else {
                    boolean submitted = billingClientImpl.executeAsync(
                            new PurchaseHistoryCallable(billingClientImpl, "inapp", purchaseHistoryListener), 30
                                    * 1000L, new NullResultRunnable
                                    (purchaseHistoryListener),
                            billingClientImpl.getHandler()) != null;

                    // A non-null Future means the query task was submitted with its 30 000 ms
                    // limit, so the listener is left to that task; only a null Future falls
                    // through to the client's failure result.
                    if (submitted) return;
                    queryResult = billingClientImpl.getFailureResult();
                }

                // Reached only when the query was not submitted; the listener gets the failure
                // result with a null list.
                purchaseHistoryListener.onHistoryResult(queryResult, null);
            } else {
                // Any non-zero setup code schedules another connection attempt that reuses this
                // same listener.
                RemoveAds.this.scheduleRetry(this);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads2);

        loadingBar = findViewById(R.id.loading_bar);
        purchaseButton = findViewById(R.id.purchaseButton);
        // Show loading while the Billing setup is going on
        setLoading(true);


        // Initialize the BillingClient
        PurchaseProcessor listener = purchasesUpdatedListener;
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // Uses this activity and the purchase listener; startConnection reports back through
        // billingListener.
        BillingClientImpl client = new BillingClientImpl(null, true, this, listener);
        billingClient = client;
        client.startConnection(billingListener);
        // Set before the interstitial loads so AdsActivity can reach onAdUnavailable and onDismiss
        // on this activity.
        callback = this;
        loadAdMobInterstitial();
    }


    @Override
    public void onAdUnavailable() {
        // When no ad can be shown, the screen closes at once and reports RESULT_CANCELED to its
        // caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Field initialisers run before onCreate, so both listeners exist by the time onCreate builds
     * the billing client.
     */
    public final PurchaseProcessor purchasesUpdatedListener = new PurchaseProcessor(this);
    public final PurchaseResultListener purchaseFlowListener=new PurchaseResultListener(this);

    /**
     * Posts a FinishCheckRunnable with the current delay, then grows the delay for the next call.
     */
    public void scheduleRetry(ConnectionStateListener listener) {
        // Schedule a retry with an incremented delay
        mainHandler.postDelayed(new FinishCheckRunnable(this, listener), retryDelayMillis);
        // Example: successive retries wait 1000, 2000, 4000 … 512 000 ms; the next doubling would
        // give 1 024 000 ms, so the 900 000 ms cap applies from then on.
        retryDelayMillis = Math.min(retryDelayMillis * 2, 15 * 60 * 1000L);  // Exponential backoff
    }


    /**
     * Callable from any thread; runOnUiThread hands ButtonStateRunnable to the UI thread, or runs
     * it at once if the caller is already on the UI thread.
     */
    public final void setLoading(final boolean isLoading) {
        runOnUiThread(new ButtonStateRunnable(this, isLoading));
    }


    /**
     * Starts a purchase of skuDetails; with no product loaded, it shows a toast and returns before
     * any validation.
     */
    public void buy(View view) {


        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        SkuDetails skuItem = skuDetails;
        if (skuItem != null)
            skuDetailsList.add(skuItem);
        else {
            Toast.makeText(this, "No product available now.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Validate the selected products
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int index = 0; index < skuDetailsList.size(); index++) {
            if (skuDetailsList.get(index) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // With more than one SKU, each item must match the first item's type and c() value, unless
        // either side has type "play_pass_subs".
        if (skuDetailsList.size() > 1) {
            SkuDetails firstSku = skuDetailsList.get(0);
            String firstType = firstSku.getType();
            for (int index = 0; index < skuDetailsList.size(); index++) {
                SkuDetails item = skuDetailsList.get(index);
                if (!firstType.equals("play_pass_subs") && !item.getType().equals("play_pass_subs")
                        && !firstType.equals(item.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackage = firstSku.c();
            for (int index = 0; index < skuDetailsList.size(); index++) {
                SkuDetails item = skuDetailsList.get(index);
                if (!firstType.equals("play_pass_subs") && !item.getType().equals("play_pass_subs")
                        && !firstPackage.equals(item.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        // Create the purchase flow parameters
        PurchaseFlowParams billingFlowParams = new PurchaseFlowParams();
        // Set whenever the first SKU's c() is non-empty, which can make hasExtraParams below true
        // even though the other flow fields stay at null, 0 and false.
        billingFlowParams.hasSkuPackageName = !skuDetailsList.get(0).c().isEmpty();
        billingFlowParams.oldSku = null;
        billingFlowParams.accountId = null;
        billingFlowParams.oldSkuPurchaseToken = null;
        billingFlowParams.prorationMode = 0;
        billingFlowParams.skuDetailsList = skuDetailsList;
        billingFlowParams.vrPurchaseFlow = false;

        // Launch the purchase flow for the SkuDetails.
        BillingClientImpl client = (BillingClientImpl) billingClient;
        BillingResult failure;
        // Labelled block: each failure sets failure and breaks out to the single deliverResult
        // call at the end, while success returns from inside the block.
        launch:
        {
            if (!client.isReady()) {
                failure = BillingResponse.SERVICE_DISCONNECTED;
                break launch;
            }
            ArrayList<SkuDetails> selected = new ArrayList<>();
            selected.addAll(billingFlowParams.skuDetailsList);
            SkuDetails firstSku = selected.get(0);
            String skuType = firstSku.getType();
            // Only type "subs" needs subscription support; other types skip this check.
            if (skuType.equals("subs") && !client.subscriptionsSupported) {
                zza.zzk("BillingClient", "Current client doesn't support subscriptions.");
                failure = BillingResponse.SUBSCRIPTIONS_NOT_SUPPORTED;
                break launch;
            }
            // Any non-default flow field counts as an extra parameter, which the client must
            // support or the launch fails.
            boolean hasExtraParams = billingFlowParams.vrPurchaseFlow || billingFlowParams.oldSku != null
                    || billingFlowParams.accountId != null || billingFlowParams.prorationMode != 0
                    || billingFlowParams.hasSkuPackageName;
            if (hasExtraParams && !client.extraParamsSupported) {
                zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                failure = BillingResponse.EXTRA_PARAMS_NOT_SUPPORTED;
                break launch;
            }
            // Buying several SKUs at once needs multi-item support from the client.
            if (selected.size() > 1 && !client.multiItemSupported) {
                zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                failure = BillingResponse.MULTI_ITEM_NOT_SUPPORTED;
                break launch;
            }
            // Builds a log text of the SKUs' string forms with ", " between them. For example, two
            // items give "A, B" with no trailing separator.
            String skuListText = "";
            for (int index = 0; index < selected.size(); index++) {
                String prefix = String.valueOf(skuListText);
                String itemText = String.valueOf(selected.get(index));
                skuListText = Formatting.appendTwo(new StringBuilder(prefix.length() + itemText.length()),
                        prefix, itemText);
                if (index < selected.size() - 1) {
                    skuListText = String.valueOf(skuListText).concat(", ");
                }
            }
            zza.zzj("BillingClient",
                    Formatting.appendFour(new StringBuilder(String.valueOf(skuListText).length() + 41 + skuType.length()),
                            "Constructing buy intent for ", skuListText, ", item type: ", skuType));
            Handler handler;
            Callable callable;
            // Clients that support extra params get the full bundle and an API level chosen below;
            // other clients use PlainBuyIntentCallable with only the first SKU and its type.
            if (client.extraParamsSupported) {
                Bundle extras = zza.zze(billingFlowParams, client.iabV9Supported, client.pendingPurchasesEnabled,
                        client.libraryVersion);
                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> offerIds = new ArrayList<>();
                ArrayList<Integer> offerTypes = new ArrayList<>();
                ArrayList<String> serializedDocIds = new ArrayList<>();
                boolean hasOfferIdTokens = false;
                boolean hasOfferIds = false;
                boolean hasOfferTypes = false;
                boolean hasSerializedDocIds = false;
                // Adds one entry per SKU to each offer list, even when the value is empty, so
                // index i matches SKU i in every list except skuDetailsTokens, which keeps only
                // non-empty tokens. The has* flags record whether any entry is non-empty.
                for (int index = 0; index < selected.size(); index++) {
                    SkuDetails item = selected.get(index);
                    if (!item.b.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(item.b.optString("skuDetailsToken"));
                    }
                    String offerIdToken = "";
                    // A JSON parse failure leaves the offer id token empty instead of aborting the
                    // purchase.
                    try {
                        offerIdToken = new JSONObject(item.a).optString("offer_id_token");
                    } catch (JSONException ignored) {
                    }
                    String offerId = item.b.optString("offer_id");
                    int offerType = item.b.optInt("offer_type");
                    String serializedDocId = item.b.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(Integer.valueOf(offerType));
                    hasOfferTypes |= offerType != 0;
                    hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocId);
                    serializedDocIds.add(serializedDocId);
                }
                if (!skuDetailsTokens.isEmpty()) {
                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                // The token list is sent only when some token exists, and then the client must
                // support offer id tokens or the launch fails.
                if (hasOfferIdTokens) {
                    if (!client.offerIdTokenSupported) {
                        failure = BillingResponse.OFFER_ID_TOKEN_NOT_SUPPORTED;
                        break launch;
                    }
                    extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferIds) {
                    extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferTypes) {
                    extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (hasSerializedDocIds) {
                    extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                boolean hasSkuPackage;
                if (!TextUtils.isEmpty(firstSku.c())) {
                    extras.putString("skuPackageName", firstSku.c());
                    hasSkuPackage = true;
                } else {
                    hasSkuPackage = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putString("accountName", null);
                }
                // The first SKU travels as the main item; the remaining size − 1 items go into
                // additionalSkus and additionalSkuTypes in matching order.
                if (selected.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(selected.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(selected.size() - 1);
                    for (int index = 1; index < selected.size(); index++) {
                        additionalSkus.add(selected.get(index).getSku());
                        additionalSkuTypes.add(selected.get(index).getType());
                    }
                    extras.putStringArrayList("additionalSkus", additionalSkus);
                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
                // When the starting intent names a PROXY_PACKAGE, that package and its version
                // name are added; an uninstalled package is recorded as "package not found"
                // instead of failing.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = getIntent().getStringExtra("PROXY_PACKAGE");
                    extras.putString("proxyPackage", proxyPackage);
                    try {
                        extras.putString("proxyPackageVersion",
                                client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        extras.putString("proxyPackageVersion", "package not found");
                    }
                }
                // Picks the buy-intent API level. Level 15 needs client support plus a non-empty
                // c() on the first SKU; otherwise 9 with iabV9Supported, else 7 for a VR flow or
                // 6. With vrPurchaseFlow false and neither flag set, the result is 6.
                int apiVersion;
                if (client.skuPackageSupported && hasSkuPackage) {
                    apiVersion = 15;
                } else if (client.iabV9Supported) {
                    apiVersion = 9;
                } else {
                    apiVersion = billingFlowParams.vrPurchaseFlow ? 7 : 6;
                }
                callable = new BuyIntentCallable(client, apiVersion, firstSku, skuType, billingFlowParams, extras);
                handler = client.uiHandler;
            } else {
                callable = new PlainBuyIntentCallable(client, firstSku, skuType);
                handler = client.uiHandler;
            }
            // future.get blocks the caller for up to 5000 ms while the call runs through the
            // client with its UI handler.
            Future future = client.executeAsync(callable, 5000L, null, handler);
            try {
                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = zza.zza(response, "BillingClient");
                String debugMessage = zza.zzh(response, "BillingClient");
                // A non-zero code is passed on through deliverResult together with the response's
                // debug message, and no purchase screen opens.
                if (responseCode != 0) {
                    zza.zzk("BillingClient",
                            new StringBuilder(52).append("Unable to buy item, Error response code: ")
                                    .append(responseCode).toString());
                    BillingResult billingResult = new BillingResult();
                    billingResult.responseCode = responseCode;
                    billingResult.debugMessage = debugMessage;
                    client.deliverResult(billingResult);
                    return;
                }
                // On success, the BUY_INTENT PendingIntent from the response is handed to
                // ProxyBillingActivity to launch.
                Intent intent = new Intent(this, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                startActivity(intent);
            } catch (TimeoutException | CancellationException e) {
                zza.zzk("BillingClient",
                        new StringBuilder(String.valueOf(skuListText).length() + 68)
                                .append("Time out while launching billing flow: ; for sku: ").append(skuListText)
                                .append("; try to reconnect").toString());
                failure = BillingResponse.TIMEOUT;
                break launch;
            } catch (Exception e) {
                zza.zzk("BillingClient",
                        new StringBuilder(String.valueOf(skuListText).length() + 69)
                                .append("Exception while launching billing flow: ; for sku: ").append(skuListText)
                                .append("; try to reconnect").toString());
                failure = BillingResponse.SERVICE_DISCONNECTED;
                break launch;
            }
            // Returning here keeps the success path away from the deliverResult call after the
            // block.
            return;
        }
        client.deliverResult(failure);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to showLoadingDialog instead of the default finish.
        showLoadingDialog();
    }

    @Override
    public void onDismiss() {
        // Closing after the ad reports RESULT_CANCELED, as onAdUnavailable does.
        setResult(RESULT_CANCELED);
        finish();
    }
}
