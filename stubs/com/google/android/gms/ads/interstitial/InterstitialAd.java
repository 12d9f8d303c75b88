// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd. load()
// answers on the main looper with no fill, or, after MobileAds.setTestFill(true), with an ad whose
// show() reports it shown; MobileAds.dismissFullScreenAd() (or dismiss()) closes it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

    private static InterstitialAd showing;

    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadCallback == null) {
                return;
            }
            if (MobileAds.isTestFill()) {
                loadCallback.onAdLoaded(new InterstitialAd());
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
     * interstitial is up.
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

    /** Stand-in only: closes the interstitial now showing; false when none is. */
    public static boolean dismissShowing() {
        InterstitialAd ad = showing;
        if (ad == null) {
            return false;
        }
        ad.dismiss();
        return true;
    }
}
