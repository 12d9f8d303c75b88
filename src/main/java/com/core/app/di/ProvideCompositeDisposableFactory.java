package com.core.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new instance through ActivityModule.provideCompositeDisposable, and none is
 * kept.
 */
public final class ProvideCompositeDisposableFactory implements Provider<io.reactivex.disposables.CompositeDisposable> {
    private final ActivityModule module;

    public ProvideCompositeDisposableFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable get() {
        return proxyCompositeDisposable(module);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static io.reactivex.disposables.CompositeDisposable proxyCompositeDisposable(ActivityModule instance) {
        return Preconditions.checkNotNull(
                instance.provideCompositeDisposable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
