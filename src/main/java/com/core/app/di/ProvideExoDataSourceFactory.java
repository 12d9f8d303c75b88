package com.core.app.di;

import com.core.app.repository.prefs.AppPreferences;
import com.core.app.repository.prefs.SharedAppPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes SharedAppPreferences as AppPreferences through AppModule.asExoDataSource. The
 * preferences object is pulled from its provider on every get(), and nothing is cached here.
 */
public final class ProvideExoDataSourceFactory implements Provider<AppPreferences> {
    private final AppModule module;
    private final Provider<SharedAppPreferences> dataSourceProvider;

    public ProvideExoDataSourceFactory(AppModule module, Provider<SharedAppPreferences> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public AppPreferences get() {
        return provideExoDataSource(module, dataSourceProvider.get());
    }

    public static ProvideExoDataSourceFactory create(AppModule module, Provider<SharedAppPreferences> dataSourceProvider) {
        return new ProvideExoDataSourceFactory(module, dataSourceProvider);
    }

    /**
     * Static path for an existing preferences object. A null result throws NullPointerException
     * with the message below.
     */
    public static AppPreferences provideExoDataSource(AppModule instance, SharedAppPreferences dataSource) {
        return Preconditions.checkNotNull(
                instance.asExoDataSource(dataSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
