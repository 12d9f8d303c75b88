/*
 * Lets injection code assign BrowserFragment's package-private presenter field.
 */
package com.core.app.ui.browser;

public final class BrowserPresenterBinder {
    public static void bindPresenter(BrowserFragment fragment, BrowserPresenterContract<BrowserView> presenter) {
        fragment.presenter = presenter;
    }
}
