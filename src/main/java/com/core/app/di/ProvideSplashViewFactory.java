/*
 * Supplies SplashPresenter<Object> by fetching a SplashPresenterImpl<Object> from
 * presenterProvider on each get() and passing it through ActivityModule.splashView.
 */
package com.core.app.di;

import com.core.app.ui.splash.SplashPresenter;
import com.core.app.ui.splash.SplashPresenterImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSplashViewFactory implements Provider<SplashPresenter<Object>> {
    private final ActivityModule module;

    private final Provider<SplashPresenterImpl<Object>> presenterProvider;

    public ProvideSplashViewFactory(
            ActivityModule module, Provider<SplashPresenterImpl<Object>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public SplashPresenter<Object> get() {
        return proxySplashView(module, presenterProvider.get());
    }

    public static SplashPresenter<Object> proxySplashView(
            ActivityModule instance, SplashPresenterImpl<Object> presenter) {
        return Preconditions.checkNotNull(
                instance.splashView(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
