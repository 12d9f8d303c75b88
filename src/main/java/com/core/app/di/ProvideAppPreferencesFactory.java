/*
 * Bridges the SharedAppPreferences provider to AppPreferences consumers; get() delegates to the
 * static provideAppPreferences, which callers can also use directly when they already hold a
 * SharedAppPreferences instance.
 */
package com.core.app.di;

import com.core.app.repository.prefs.AppPreferences;
import com.core.app.repository.prefs.SharedAppPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes SharedAppPreferences as AppPreferences through AppModule.provideAppPreferences. The
 * preferences object is pulled from its provider on every get(), and nothing is cached here.
 */
public final class ProvideAppPreferencesFactory implements Provider<AppPreferences> {
    private final AppModule module;
    private final Provider<SharedAppPreferences> dataSourceProvider;

    public ProvideAppPreferencesFactory(AppModule module, Provider<SharedAppPreferences> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public AppPreferences get() {
        return provideAppPreferences(module, dataSourceProvider.get());
    }

    public static ProvideAppPreferencesFactory create(AppModule module, Provider<SharedAppPreferences> dataSourceProvider) {
        return new ProvideAppPreferencesFactory(module, dataSourceProvider);
    }

    public static AppPreferences provideAppPreferences(AppModule instance, SharedAppPreferences dataSource) {
        return Preconditions.checkNotNull(
                instance.provideAppPreferences(dataSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
