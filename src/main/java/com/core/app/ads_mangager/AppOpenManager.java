/*
 * Shows an app-open ad when the app comes back to the foreground, if a fresh ad is loaded and
 * enough time has passed since the last full-screen ad. Activity callbacks keep currentActivity
 * pointing at the latest started or resumed activity, and the process ON_START event calls
 * showAdIfAvailable, which shows the ad over it. It shares InterstitialAdManager's static
 * lastShownTime and isShowing with the interstitial flow, so either kind of ad delays the other.
 * After an ad is dismissed or fails to show, a new one is requested.
 */
package com.core.app.ads_mangager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.core.app.ApplicationImpl;
import com.core.app.ui.base.BaseActivity;
import com.core.app.utils.LogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAd appOpenAd = null;
    private long loadTime = 0;
    private final ApplicationImpl application;

    private Activity currentActivity;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Static, so it is shared by every instance; set when an ad appears and cleared on dismissal.
     */
    private static boolean isShowingAd = false;

    public AppOpenManager(ApplicationImpl application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Reads the Remote Config value in seconds, raises anything under 45 to 45 and converts to
     * milliseconds: 30 gives 45000, 120 gives 120000.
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
        // lastShownTime starts 30000 ms in the past, so with the 45-second floor the first ad
        // passes this check about 15 seconds after InterstitialAdManager is initialized.
        return (now - InterstitialAdManager.lastShownTime) > adInterval;
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadedWithin(int numHours) {
        // loadTime is 0 until an ad loads, so the difference is the whole current epoch time and
        // the check fails.
        final long dateDifference = (new Date()).getTime() - this.loadTime;
        final long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    public void loadAd() {
        // isAdAvailable also needs the interval to have passed, so while a loaded ad waits it out
        // a call here sends a new request and the newer ad replaces it when loaded.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtils.logError("Load Open Ads error " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };
        AdRequest request = createAdRequest();
        AppOpenAd.load(application, "YOUR_APP_OPEN_AD_UNIT_ID", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        LogUtils.logAnalyticsEvent("OPEN_AD", "AD_REQ");
    }

    public boolean isAdAvailable() {
        // An ad counts only if it is loaded, under 4 hours (14400000 ms) old, and the interval
        // since the last full-screen ad has passed.
        return appOpenAd != null && wasLoadedWithin(4) && isIntervalElapsed();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.logError("onActivityDestroyed");
        // Cleared when any activity is destroyed, not just the current one, until the next start
        // or resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        LogUtils.logError("onActivityResumed");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        LogUtils.logError("onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.logError("onActivityStopped");
    }

    /**
     * Registered on ProcessLifecycleOwner, so this fires when the app as a whole enters the
     * foreground, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        LogUtils.logError("onStart");
    }

    public boolean isOnExcludedActivity() {
        // Activities that do not extend BaseActivity, and a null current activity, never exclude
        // the ad.
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            return ApplicationImpl.skipAppOpenAd;
        }
        return false;
    }

    public void showAdIfAvailable() {
        // If the app open ad is already showing, do not show the ad again.
        if (!isShowingAd && isAdAvailable() && !InterstitialAdManager.isShowing && !isOnExcludedActivity()) {
            LogUtils.logError("Will show ad.");
            final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    AppOpenManager.this.appOpenAd = null;
                    isShowingAd = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The failed ad is dropped and a new one loaded, as after a dismissal.
                    AppOpenManager.this.appOpenAd = null;
                    loadAd();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    LogUtils.logAnalyticsEvent("OPEN_AD", "AD_IMPRE");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                    // Updating the shared timestamp makes the interstitial manager wait a full
                    // interval too.
                    InterstitialAdManager.lastShownTime = (new Date()).getTime();
                    LogUtils.logAnalyticsEvent("OPEN_AD", "AD_SHOW");
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            LogUtils.logError("Can not show ad.");
            // An ad held back only by the interval, an excluded activity or a showing ad is kept;
            // a new request is made only when none is loaded or it is over 4 hours old.
            if (appOpenAd == null || !wasLoadedWithin(4)) {
                loadAd();
            }
        }
    }
}
