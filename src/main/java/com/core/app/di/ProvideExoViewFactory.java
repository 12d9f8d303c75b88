/*
 * Supplies ExoPlayerPresenterProvider<Object> by fetching an ExoPlayerPresenter<Object> from
 * presenterProvider on each get() and routing it through ActivityModule.exoView.
 */
package com.core.app.di;

import com.core.app.ui.exo.ExoPlayerPresenter;
import com.core.app.ui.exo.ExoPlayerPresenterProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideExoViewFactory implements Provider<ExoPlayerPresenterProvider<Object>> {
    private final ActivityModule module;

    private final Provider<ExoPlayerPresenter<Object>> presenterProvider;

    public ProvideExoViewFactory(
            ActivityModule module, Provider<ExoPlayerPresenter<Object>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ExoPlayerPresenterProvider<Object> get() {
        return proxyExoView(module, presenterProvider.get());
    }

    public static ExoPlayerPresenterProvider<Object> proxyExoView(
            ActivityModule instance, ExoPlayerPresenter<Object> presenter) {
        return Preconditions.checkNotNull(
                instance.exoView(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
