/*
 * Bridges the AppRepositoryImpl provider to code that asks for AppRepository, through a static
 * method that can also be called with an instance already in hand.
 */
package com.core.app.di;

import com.core.app.repository.AppRepository;
import com.core.app.repository.AppRepositoryImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes AppRepositoryImpl as AppRepository through AppModule.provideAppRepository. The repository
 * is pulled from its provider on every get(), and no instance is kept here.
 */
public final class ProvideAppRepositoryFactory implements Provider<AppRepository>{
    private final AppModule module;
    private final Provider<AppRepositoryImpl> dataSourceProvider;

    public ProvideAppRepositoryFactory(AppModule module, Provider<AppRepositoryImpl> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public AppRepository get() {
        return provideAppRepository(module, dataSourceProvider.get());
    }

    public static ProvideAppRepositoryFactory create(AppModule module, Provider<AppRepositoryImpl> dataSourceProvider) {
        return new ProvideAppRepositoryFactory(module, dataSourceProvider);
    }

    /**
     * AppModule.provideAppRepository returns its argument, so a null from the data source provider
     * reaches checkNotNull and fails with NullPointerException instead of being injected.
     */
    public static AppRepository provideAppRepository(AppModule instance, AppRepositoryImpl dataSource) {
        return Preconditions.checkNotNull(
                instance.provideAppRepository(dataSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
