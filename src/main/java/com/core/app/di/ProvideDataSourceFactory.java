package com.core.app.di;

import com.core.app.repository.AppComponent;
import com.core.app.repository.AppRepositoryImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes AppRepositoryImpl as AppComponent through AppModule.asBrowserDataSource. The repository
 * is pulled from its provider on every get(), and no instance is kept here.
 */
public final class ProvideDataSourceFactory implements Provider<AppComponent>{
    private final AppModule module;
    private final Provider<AppRepositoryImpl> dataSourceProvider;

    public ProvideDataSourceFactory(AppModule module, Provider<AppRepositoryImpl> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public AppComponent get() {
        return provideBrowserDataSource(module, dataSourceProvider.get());
    }

    public static ProvideDataSourceFactory create(AppModule module, Provider<AppRepositoryImpl> dataSourceProvider) {
        return new ProvideDataSourceFactory(module, dataSourceProvider);
    }

    /**
     * Static path for an existing repository. A null result throws NullPointerException with the
     * message below.
     */
    public static AppComponent provideBrowserDataSource(AppModule instance, AppRepositoryImpl dataSource) {
        return Preconditions.checkNotNull(
                instance.asBrowserDataSource(dataSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
