/*
 * Supplies HomeContract<HomeView> by pulling a HomePresenter<HomeView> from presenterProvider on
 * each get() and returning it through ActivityModule.homeView.
 */
package com.core.app.di;

import com.core.app.ui.home.HomeContract;
import com.core.app.ui.home.HomePresenter;
import com.core.app.ui.home.HomeView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideHomeViewFactory implements Provider<HomeContract<HomeView>> {
    private final ActivityModule module;

    private final Provider<HomePresenter<HomeView>> presenterProvider;

    public ProvideHomeViewFactory(
            ActivityModule module, Provider<HomePresenter<HomeView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public HomeContract<HomeView> get() {
        return proxyHomeView(module, presenterProvider.get());
    }

    /**
     * Static entry point for callers that already hold a presenter; the module returns it
     * unchanged, and checkNotNull throws NullPointerException if it is null.
     */
    public static HomeContract<HomeView> proxyHomeView(
            ActivityModule instance, HomePresenter<HomeView> presenter) {
        return Preconditions.checkNotNull(
                instance.homeView(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
