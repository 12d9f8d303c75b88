// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (play-services-ads is not
// served). No ad is ever fetched: every load answers "no fill" unless a test has called
// setTestFill(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static volatile boolean testFill = false;
    private static volatile RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    /**
     * Reports completion on the main looper; there is nothing to initialise.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
            }));
        }
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * Stand-in only, for tests: true makes every later load deliver an ad object instead of
     * failing with no fill. Default false.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Stand-in only: whether loads are filled (see setTestFill). */
    public static boolean isTestFill() {
        return testFill;
    }

    /**
     * Stand-in only, for tests: dismisses the full-screen ad now showing, as a user closing it
     * would. Returns false when none is showing.
     */
    public static boolean dismissFullScreenAd() {
        return FullScreenAd.dismissShowing();
    }

    /**
     * Stand-in only: the error every unfilled load reports (code 3 is the SDK's
     * ERROR_CODE_NO_FILL).
     */
    public static LoadAdError noFillError() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
