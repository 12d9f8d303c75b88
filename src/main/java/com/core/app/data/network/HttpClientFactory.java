package com.core.app.data.network;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Hands out plain OkHttp builders, so callers can add their own timeouts before build().
 */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder();
    }

    public static OkHttpClient.Builder withInterceptor(Interceptor interceptor) {
        return createClientBuilder().addInterceptor(interceptor);
    }

    /**
     * Same as withInterceptor.
     */
    public static OkHttpClient.Builder createClient(Interceptor interceptor) {
        return withInterceptor(interceptor);
    }
}
