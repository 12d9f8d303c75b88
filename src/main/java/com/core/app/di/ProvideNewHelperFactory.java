package com.core.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new instance through ActivityModule.newHelper, and none is kept.
 */
public final class ProvideNewHelperFactory implements Provider<io.reactivex.disposables.CompositeDisposable> {
    private final ActivityModule module;

    public ProvideNewHelperFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable get() {
        return proxyNewHelper(module);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static io.reactivex.disposables.CompositeDisposable proxyNewHelper(ActivityModule instance) {
        return Preconditions.checkNotNull(
                instance.newHelper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
