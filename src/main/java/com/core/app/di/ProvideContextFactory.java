/*
 * Provides Context by returning the Application held by AppModule, checked against null on each
 * get().
 */
package com.core.app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideContextFactory implements Provider<Context> {
    private final AppModule module;

    public ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static ProvideContextFactory create(AppModule module) {
        return new ProvideContextFactory(module);
    }

    /**
     * The module keeps one Application, so every call returns the same object, and a module built
     * with null fails here with NullPointerException.
     */
    public static Context provideContext(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
