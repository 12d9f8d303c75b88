package com.core.app;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

/**
 * Members injector for {@link ApplicationImpl}. It writes the package-private field directly, so
 * it must stay in the same package.
 */
public final class ApplicationMembersInjector {

    public static void injectCalligraphyConfig(ApplicationImpl instance, CalligraphyConfig calligraphyConfig) {
        instance.calligraphyConfig = calligraphyConfig;
    }
}
