/*
 * Supplies MainPresenter<MainView> by taking a MainPresenterImpl<MainView> from presenterProvider
 * on each get() and returning it through ActivityModule.mainView.
 */
package com.core.app.di;

import com.core.app.ui.main.MainPresenter;
import com.core.app.ui.main.MainPresenterImpl;
import com.core.app.ui.main.MainView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideMainViewFactory implements Provider<MainPresenter<MainView>> {
    private final ActivityModule module;

    private final Provider<MainPresenterImpl<MainView>> presenterProvider;

    public ProvideMainViewFactory(
            ActivityModule module, Provider<MainPresenterImpl<MainView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public MainPresenter<MainView> get() {
        return proxyMainView(module, presenterProvider.get());
    }

    /**
     * No instance is kept between calls, so whether injections share one presenter is decided by
     * presenterProvider; a null presenter triggers NullPointerException from checkNotNull.
     */
    public static MainPresenter<MainView> proxyMainView(
            ActivityModule instance, MainPresenterImpl<MainView> presenter) {
        return Preconditions.checkNotNull(
                instance.mainView(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
