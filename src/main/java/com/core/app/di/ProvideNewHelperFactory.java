package com.core.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new instance through ActivityModule.newHelper, and none is kept.
 */
public final class ProvideNewHelperFactory implements Provider<e.b.k.a_2> {
    private final ActivityModule module;

    public ProvideNewHelperFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public e.b.k.a_2 get() {
        return proxyNewHelper(module);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static e.b.k.a_2 proxyNewHelper(ActivityModule instance) {
        return Preconditions.checkNotNull(
                instance.newHelper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
