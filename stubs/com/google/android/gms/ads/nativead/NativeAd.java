// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd: a headline only.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    private final String headline;
    private boolean destroyed;

    /** Stand-in only: AdLoader (or a test) creates the ad with its headline. */
    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Stand-in only: whether destroy() was called. */
    public boolean isDestroyed() {
        return destroyed;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
