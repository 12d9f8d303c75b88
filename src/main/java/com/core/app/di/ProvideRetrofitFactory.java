/*
 * Builds a Retrofit on each get() by pulling a Gson, an OkHttpClient and the base URL string from
 * their providers and passing them, in that order, to AppModule.createRetrofit. baseUrlProvider
 * must supply the @Named("baseUrl") value, because its type is a plain String and the appName
 * provider has that same type.
 */
package com.core.app.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements Provider<Retrofit> {
    private final AppModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<String> baseUrlProvider;

    public ProvideRetrofitFactory(AppModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get(), baseUrlProvider.get());
    }

    public static ProvideRetrofitFactory create(AppModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
        return new ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider, baseUrlProvider);
    }

    /**
     * Retrofit.Builder rejects a base URL it cannot parse or whose path lacks a trailing slash, so
     * a bad api.base.url value fails during this call rather than at the first request; the null
     * check covers the returned Retrofit.
     */
    public static Retrofit provideRetrofit(AppModule instance, Gson gson, OkHttpClient okHttpClient, String baseUrl) {
        return Preconditions.checkNotNull(
                instance.createRetrofit(gson, okHttpClient, baseUrl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
