package com.core.app.ui.main;

/**
 * A class to provide injection on the {@link MainPresenterImpl MainPresenter} to its owner which is the MainActivity.
 */
final public class MainPresenterInjector {

    /**
     * Sets the field directly, replacing whatever presenter injection put there.
     */
    public static void bindPresenter(MainActivity activity, MainPresenter<MainView> presenter) {
        activity.presenter = presenter;
    }
}
