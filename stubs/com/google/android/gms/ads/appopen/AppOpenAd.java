// Stand-in for Google Mobile Ads' com.google.android.gms.ads.appopen.AppOpenAd. load() answers on
// the main looper with no fill, or, after MobileAds.setTestFill(true), with an ad whose show()
// reports it shown; MobileAds.dismissFullScreenAd() (or dismiss()) closes it.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {

    private static AppOpenAd showing;

    private FullScreenContentCallback callback;
    private boolean shown;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadCallback == null) {
                return;
            }
            if (MobileAds.isTestFill()) {
                loadCallback.onAdLoaded(new AppOpenAd());
            } else {
                loadCallback.onAdFailedToLoad(MobileAds.noFillError());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * An ad shows once. It fails to show without an activity, when already shown, or while another
     * app-open ad is up.
     */
    public void show(Activity activity) {
        String failure = null;
        if (activity == null) {
            failure = "The activity is null.";
        } else if (shown) {
            failure = "The ad has already been shown.";
        } else if (showing != null) {
            failure = "Another ad is showing.";
        }
        if (failure != null) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, failure, "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        showing = this;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    /** Stand-in only: closes this ad if it is showing, as the user would. */
    public void dismiss() {
        if (showing != this) {
            return;
        }
        showing = null;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    /** Stand-in only: closes the app-open ad now showing; false when none is. */
    public static boolean dismissShowing() {
        AppOpenAd ad = showing;
        if (ad == null) {
            return false;
        }
        ad.dismiss();
        return true;
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
