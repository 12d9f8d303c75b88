/*
 * Provides OkHttpClient by calling AppModule.createOkHttpClient on every get(), so each call
 * builds a new client with its own body-level logging interceptor.
 */
package com.core.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
    private final AppModule module;

    public ProvideOkHttpClientFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module);
    }

    public static ProvideOkHttpClientFactory create(AppModule module) {
        return new ProvideOkHttpClientFactory(module);
    }

    public static OkHttpClient provideOkHttpClient(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.createOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
