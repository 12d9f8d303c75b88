/*
 * Bridges the RemoteConfigSource provider to code that asks for RemoteConfig, with a static method
 * for callers that already hold a source instance.
 */
package com.core.app.di;

import com.core.app.repository.config.RemoteConfig;
import com.core.app.repository.config.RemoteConfigSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes RemoteConfigSource as RemoteConfig through AppModule.provideRemoteConfig. The source is
 * pulled from its provider on every get(), and nothing is cached here.
 */
public final class ProvideRemoteConfigFactory implements Provider<RemoteConfig> {
    private final AppModule module;
    private final Provider<RemoteConfigSource> dataSourceProvider;

    public ProvideRemoteConfigFactory(AppModule module, Provider<RemoteConfigSource> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public RemoteConfig get() {
        return provideRemoteConfig(module, dataSourceProvider.get());
    }

    public static ProvideRemoteConfigFactory create(AppModule module, Provider<RemoteConfigSource> dataSourceProvider) {
        return new ProvideRemoteConfigFactory(module, dataSourceProvider);
    }

    /**
     * AppModule.provideRemoteConfig returns its argument, so the result is the same source object;
     * a null from the source provider reaches checkNotNull and raises NullPointerException instead
     * of being injected.
     */
    public static RemoteConfig provideRemoteConfig(AppModule instance, RemoteConfigSource dataSource) {
        return Preconditions.checkNotNull(
                instance.provideRemoteConfig(dataSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
