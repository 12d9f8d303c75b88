/*
 * Provides the font configuration from AppModule.createCalligraphyConfig; each get() builds a new
 * CalligraphyConfig, because neither this class nor the module method keeps one.
 */
package com.core.app.di;

import dagger.internal.Preconditions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import javax.inject.Provider;

public final class ProvideCalligraphyConfigFactory implements Provider<CalligraphyConfig> {
    private final AppModule module;

    public ProvideCalligraphyConfigFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public CalligraphyConfig get() {
        return provideCalligraphyConfig(module);
    }

    public static ProvideCalligraphyConfigFactory create(AppModule module) {
        return new ProvideCalligraphyConfigFactory(module);
    }

    /**
     * checkNotNull raises NullPointerException with the message if the builder result is null.
     */
    public static CalligraphyConfig provideCalligraphyConfig(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.createCalligraphyConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
