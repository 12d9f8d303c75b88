/*
 * Writes the presenter straight into the fragment's field, with no other setup or check.
 */
package com.core.app.ui.browser;

public final class BrowserRootPresenterBinder {

  public static void bindPresenter(final BrowserRootFragment fragment,
      final SupportListContract<SupportListView> presenter) {
    fragment.presenter = presenter;
  }
}
