/*
 * Produces an ApiHelper by pulling a Retrofit from retrofitProvider on every get() and passing it
 * to AppModule.createApiHelper.
 */
package com.core.app.di;

import com.core.app.data.network.ApiHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideApiHelperFactory implements Provider<ApiHelper> {
    private final AppModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideApiHelperFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ApiHelper get() {
        return provideApiHelper(module, retrofitProvider.get());
    }

    public static ProvideApiHelperFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvideApiHelperFactory(module, retrofitProvider);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with the given message if the module
     * method returns null, so a null binding fails at the point of injection.
     */
    public static ApiHelper provideApiHelper(AppModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                instance.createApiHelper(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
