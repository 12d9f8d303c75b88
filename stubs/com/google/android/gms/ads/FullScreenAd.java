// Stand-in only (no such class in Google Mobile Ads): what the app-open and interstitial
// stand-ins share. load() answers on the main looper with no fill, or, after
// MobileAds.setTestFill(true), with an ad whose show() reports it shown;
// MobileAds.dismissFullScreenAd() closes it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public abstract class FullScreenAd {

    /** The ad of each kind now showing. */
    private static final Map<Class<?>, FullScreenAd> showing = new HashMap<>();

    private FullScreenContentCallback callback;
    private boolean shown;

    protected static <T extends FullScreenAd> void load(Supplier<T> ad, AdLoadCallback<T> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadCallback == null) {
                return;
            }
            if (MobileAds.isTestFill()) {
                loadCallback.onAdLoaded(ad.get());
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
     * ad of its kind is up.
     */
    public void show(Activity activity) {
        String failure = null;
        if (activity == null) {
            failure = "The activity is null.";
        } else if (shown) {
            failure = "The ad has already been shown.";
        } else if (showing.get(getClass()) != null) {
            failure = "Another ad is showing.";
        }
        if (failure != null) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, failure, "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        showing.put(getClass(), this);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    /** Closes every ad now showing, as the user would; false when none is. */
    static boolean dismissShowing() {
        boolean dismissed = false;
        for (FullScreenAd ad : showing.values().toArray(new FullScreenAd[0])) {
            showing.remove(ad.getClass());
            dismissed = true;
            if (ad.callback != null) {
                ad.callback.onAdDismissedFullScreenContent();
            }
        }
        return dismissed;
    }
}
