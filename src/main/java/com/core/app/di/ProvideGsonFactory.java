/*
 * Provides Gson by calling AppModule.createGson on every get(), so each caller, including the
 * Retrofit factory, receives a newly built instance that uses underscore field naming.
 */
package com.core.app.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideGsonFactory implements Provider<Gson> {
    private final AppModule module;

    public ProvideGsonFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static ProvideGsonFactory create(AppModule module) {
        return new ProvideGsonFactory(module);
    }

    /**
     * A null result is rejected by checkNotNull with NullPointerException.
     */
    public static Gson provideGson(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.createGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
