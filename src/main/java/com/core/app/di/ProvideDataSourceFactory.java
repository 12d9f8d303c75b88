package com.core.app.di;

import com.core.app.repository.AppRepository;
import com.core.app.repository.AppRepositoryImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes AppRepositoryImpl as AppRepository through AppModule.asBrowserDataSource. The repository
 * is pulled from its provider on every get(), and no instance is kept here.
 */
public final class ProvideDataSourceFactory implements Provider<AppRepository>{
    private final AppModule module;
    private final Provider<AppRepositoryImpl> dataSourceProvider;

    public ProvideDataSourceFactory(AppModule module, Provider<AppRepositoryImpl> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public AppRepository get() {
        return provideBrowserDataSource(module, dataSourceProvider.get());
    }

    public static ProvideDataSourceFactory create(AppModule module, Provider<AppRepositoryImpl> dataSourceProvider) {
        return new ProvideDataSourceFactory(module, dataSourceProvider);
    }

    /**
     * Static path for an existing repository. A null result throws NullPointerException with the
     * message below.
     */
    public static AppRepository provideBrowserDataSource(AppModule instance, AppRepositoryImpl dataSource) {
        return Preconditions.checkNotNull(
                instance.asBrowserDataSource(dataSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
