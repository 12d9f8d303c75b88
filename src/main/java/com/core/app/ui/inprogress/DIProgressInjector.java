package com.core.app.ui.inprogress;

public final class DIProgressInjector {
  /**
   * Writes the package-private field directly, so this must stay in the same package.
   */
  public static void injectPresenter(DIProgressFragment fragment, ProgressPresenter<Object> presenter) {
    fragment.presenter = presenter;
  }
}
