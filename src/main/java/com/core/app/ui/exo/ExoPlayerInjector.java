package com.core.app.ui.exo;

public final class ExoPlayerInjector {
  /**
   * Writes the package-private field directly, so this must stay in the same package.
   */
  public static void injectPresenter(ExoPlayerActivity activity, ExoPlayerPresenterProvider<Object> presenter) {
    activity.presenter = presenter;
  }
}
