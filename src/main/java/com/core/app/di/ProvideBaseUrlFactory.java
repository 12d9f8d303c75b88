/*
 * Provides the @Named("baseUrl") string that the Retrofit factory receives.
 */
package com.core.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Returns the string from AppModule.baseUrl: the api.base.url system property or its default.
 */
public final class ProvideBaseUrlFactory implements Provider<String> {
    private final AppModule module;

    public ProvideBaseUrlFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideBaseUrl(module);
    }

    public static ProvideBaseUrlFactory create(AppModule module) {
        return new ProvideBaseUrlFactory(module);
    }

    /**
     * System.getProperty with a default argument returns the default when the property is unset,
     * so checkNotNull passes; the property is read on every call, so a later change affects
     * Retrofit instances built afterwards.
     */
    public static String provideBaseUrl(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.baseUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
