/*
 * Loads a banner into a given container and an interstitial in the background, then, when
 * showLoadingDialog is called, shows whichever interstitial is ready and reports the outcome
 * through callback. The AdMob load callback creates the MAX fallback, with an AdHolder listening
 * to it. AdHolder retries failed MAX loads on adHandler and routes the MAX ad's close back to the
 * same callback. callback must be set before showLoadingDialog runs or an ad is closed, since
 * every path ends in one of its two methods. Every entry point checks App.inAppPurchased first.
 */
package app.ads;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fa.altimeter.barometer.altitude.pressure.app.App;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Base of the screens that show ads: banners, and an interstitial shown after a short loading
 * dialog. AdMob's interstitial comes first; when it fails to load, AppLovin MAX's is loaded
 * instead. Nothing loads or shows once the user bought "remove ads".
 */
public class AdsActivity extends AppCompatActivity {

    public static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String MAX_INTERSTITIAL_UNIT_ID = "max-interstitial";

    /**
     * Told how the ad step ended: onDismiss after an interstitial was closed, onAdUnavailable when
     * none was shown, including when ads were removed.
     */
    public interface AdCallback {
        void onAdUnavailable();

        void onDismiss();
    }

    public AdCallback callback;
    public InterstitialAd adMobInterstitial;
    public MaxInterstitialAd maxInterstitial;
    /**
     * Main-thread handler shared by the loading-dialog delay and AdHolder's retries, so both run
     * on the UI thread.
     */
    public final Handler adHandler = new Handler(Looper.getMainLooper());

    public void loadBanner(RelativeLayout container, AdSize adSize) {
        if (App.inAppPurchased) return;
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId(BANNER_UNIT_ID);
        // The AdView is added to the container before it loads; with ads removed the method
        // returns first and the container stays empty.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadAdMobInterstitial() {
        if (App.inAppPurchased) return;
        // Loads asynchronously, and showLoadingDialog only looks at adMobInterstitial when its
        // delay ends, so an ad still loading then is simply not there.
        InterstitialAd.load(this, INTERSTITIAL_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                adMobInterstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Each AdMob failure creates a new MAX interstitial and AdHolder, replacing any
                // earlier one.
                adMobInterstitial = null;
                maxInterstitial = new MaxInterstitialAd(MAX_INTERSTITIAL_UNIT_ID, AdsActivity.this);
                maxInterstitial.setListener(new AdHolder(AdsActivity.this));
                maxInterstitial.loadAd();
            }
        });
    }

    /**
     * Shows a loading dialog for a second, then the interstitial. The callback hears
     * onDismiss() when the ad is closed, or onAdUnavailable() when there is none to show.
     */
    public void showLoadingDialog() {
        if (App.inAppPurchased) {
            callback.onAdUnavailable();
            return;
        }
        final AlertDialog loadingDialog = new AlertDialog.Builder(this).setMessage("Loading ad…")
                .setCancelable(false).show();
        // The choice of ad is made when the 1000 ms delay ends, so an ad that finished loading
        // during the wait still counts.
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // AdMob wins whenever it loaded; MAX is used only when it is both created and
                // ready, otherwise the callback hears onAdUnavailable.
                if (adMobInterstitial != null) {
                    adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            callback.onDismiss();
                        }
                    });
                    adMobInterstitial.show(AdsActivity.this);
                } else if (maxInterstitial != null && maxInterstitial.isReady()) {
                    // The MAX ad's close reaches callback through AdHolder.onAdHidden, not here.
                    maxInterstitial.showAd();
                } else {
                    callback.onAdUnavailable();
                }
            }
        }, 1000);
    }

    /**
     * Listener of the MAX interstitial. A failed load is retried after 2, 4 ... 64 s.
     */
    public static class AdHolder implements MaxAdListener {
        public final AdsActivity adsActivity;
        /**
         * Count of consecutive failed loads, reset to 0 by a successful one.
         */
        public int retryAttempt;

        public AdHolder(AdsActivity adsActivity) {
            this.adsActivity = adsActivity;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            retryAttempt = 0;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            retryAttempt++;
            // The shift gives 1000 ms times 2 to the power of the attempt: the first failure waits
            // 2000 ms, the sixth 64000 ms, and the min keeps every later one at 64000 ms.
            adsActivity.adHandler.postDelayed(new InterstitialLoadRunnable(this),
                    1000L << Math.min(6, retryAttempt));
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            adsActivity.callback.onDismiss();
        }
    }
}
