/*
 * Loads and shows interstitial ads, spacing them by a Remote Config interval and discarding loaded
 * ads older than maxAdAgeHours. Callers call loadAd ahead of time, then showAd with a listener
 * that is how they continue: it is called when the ad is dismissed, when it fails to show, or at
 * once when nothing can be shown. The static lastShownTime and isShowing are also read and written
 * by AppOpenManager, so both ad kinds share one spacing clock.
 */
package com.core.app.ads_mangager;

import com.core.app.callback.OnAdDismissedListener;
import com.core.app.ui.base.BaseActivity;
import com.core.app.utils.LogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;

public class InterstitialAdManager {

    private InterstitialAd interstitialAd;

    /**
     * Starting 30000 ms in the past lets the first ad pass the interval check after 15 seconds
     * when the interval is at its 45-second floor.
     */
    public static long lastShownTime = (new Date()).getTime() - 30000;

    private long loadTime = 0;

    public static boolean isShowing = false;

    /**
     * Loaded ads older than this many hours are treated as unavailable and reloaded.
     */
    private static int maxAdAgeHours = 1;


    private InterstitialAdLoadCallback loadCallback;

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Remote Config value in seconds, raised to at least 45, returned in milliseconds: 60 becomes
     * 60000, 10 becomes 45000.
     */
    private long getAdInterval() {
        long adEnableInterval = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("interstitialAd_interval");
        LogUtils.logError("Ads Interval = " + adEnableInterval);
        if (adEnableInterval < 45) {
            adEnableInterval = 45;
        }
        return adEnableInterval * 1000;
    }

    private boolean isIntervalElapsed() {
        final long now = (new Date()).getTime();
        final long adInterval = getAdInterval();
        return (now - lastShownTime) > adInterval;
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadedWithin(int numHours) {
        // With loadTime still 0 the difference is the full current epoch time, so nothing counts
        // as loaded within an hour.
        final long dateDifference = (new Date()).getTime() - this.loadTime;
        final long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd(BaseActivity activity) {
        // An ad that is loaded but still waiting out the interval is not available, so this path
        // sends a fresh request that replaces it.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                LogUtils.logError("Load Full Error " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                loadTime = (new Date()).getTime();
                LogUtils.logError("Load Full Ad OK");
            }
        };
        AdRequest request = createAdRequest();
        // The activity passed in is used as the context for the request.
        InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", request, loadCallback);
        LogUtils.logAnalyticsEvent("FULL_AD", "AD_REQ");
    }

    public boolean isAdAvailable() {
        return (interstitialAd != null && wasLoadedWithin(maxAdAgeHours) && isIntervalElapsed());
    }

    public void showAd(OnAdDismissedListener listener, BaseActivity activity) {
        if (!isShowing && isAdAvailable()) {

            final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    InterstitialAdManager.this.interstitialAd = null;
                    isShowing = false;
                    loadAd(activity);
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    LogUtils.logError("onAdFailedToShowFullScreenContent " + adError.getMessage());
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    LogUtils.logAnalyticsEvent("FULL_AD", "AD_IMPRESSION");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowing = true;
                    // The ad is dropped as soon as it appears, so isAdAvailable stays false until
                    // the reload after dismissal.
                    InterstitialAdManager.this.interstitialAd = null;
                    lastShownTime = (new Date()).getTime();
                    LogUtils.logAnalyticsEvent("FULL_AD", "AD_SHOW");
                }

            };


            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            interstitialAd.show(activity);
            LogUtils.logError("Will show ad.");
        } else {
            LogUtils.logError("Can not show Full ad.");
            // The listener is still called below so the caller continues without waiting for an
            // ad; a new request is made only when no ad is held or the held one is over an hour
            // old.
            if (interstitialAd == null || !wasLoadedWithin(maxAdAgeHours)) {
                loadAd(activity);
            }
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    }
}
