// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the native loader's
// event listener; the app only handles load failures).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
