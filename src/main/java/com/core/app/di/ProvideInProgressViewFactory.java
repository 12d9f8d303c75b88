/*
 * Supplies ProgressPresenter<Object> by fetching a ProgressPresenterImpl<Object> from
 * presenterProvider on each get() and passing it through ActivityModule.inProgressView.
 */
package com.core.app.di;

import com.core.app.ui.inprogress.ProgressPresenter;
import com.core.app.ui.inprogress.ProgressPresenterImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideInProgressViewFactory implements Provider<ProgressPresenter<Object>> {
    private final ActivityModule module;

    private final Provider<ProgressPresenterImpl<Object>> presenterProvider;

    public ProvideInProgressViewFactory(
            ActivityModule module, Provider<ProgressPresenterImpl<Object>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ProgressPresenter<Object> get() {
        return proxyInProgressView(module, presenterProvider.get());
    }

    /**
     * The type argument stays Object on both sides to match the module binding; the presenter
     * comes back unchanged after checkNotNull, which throws NullPointerException if it is null.
     */
    public static ProgressPresenter<Object> proxyInProgressView(
            ActivityModule instance, ProgressPresenterImpl<Object> presenter) {
        return Preconditions.checkNotNull(
                instance.inProgressView(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
