/*
 * Sets the splash presenter directly on the activity's package-visible field.
 */
package com.core.app.ui.splash;

public final class SplashInjector {
  public static void injectPresenter(SplashActivity activity, SplashPresenter<Object> presenter) {
    activity.presenter = presenter;
  }
}
