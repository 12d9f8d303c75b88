/*
 * Provides the application name string by calling AppModule.appName on each get(); a null result
 * raises NullPointerException through Preconditions.checkNotNull.
 */
package com.core.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAppNameFactory implements Provider<String> {
    private final AppModule module;

    public ProvideAppNameFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideAppName(module);
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static ProvideAppNameFactory create(AppModule module) {
        return new ProvideAppNameFactory(module);
    }

    public static String provideAppName(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.appName(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
