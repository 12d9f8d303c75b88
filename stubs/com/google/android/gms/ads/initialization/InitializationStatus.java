// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus
// (the app never reads it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
