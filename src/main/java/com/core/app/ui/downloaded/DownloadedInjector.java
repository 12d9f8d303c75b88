package com.core.app.ui.downloaded;

public final class DownloadedInjector {
  /**
   * Writes the package-private field directly, so this must stay in the same package.
   */
  public static void injectPresenter(DownloadedFragment fragment, DownloadedContract<Object> presenter) {
    fragment.presenter = presenter;
  }
}
