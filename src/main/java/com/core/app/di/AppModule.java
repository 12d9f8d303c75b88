/*
 * Supplies the application-wide objects: the Application as Context, the networking chain, the
 * repository, preferences and remote config bindings, and the font configuration. On the
 * networking path, baseUrl, createGson and createOkHttpClient feed createRetrofit, and
 * createApiHelper turns its result into an ApiHelper implementation. None of these methods carries
 * a scope, so each request rebuilds its whole chain; for example, every ApiHelper comes with a
 * fresh OkHttpClient and Retrofit.
 */
package com.core.app.di;

import android.app.Application;
import android.content.Context;

import com.core.app.data.network.ApiHelper;
import com.core.app.data.network.HttpClientFactory;
import com.core.app.repository.AppRepository;
import com.core.app.repository.AppRepositoryImpl;
import com.core.app.repository.config.RemoteConfig;
import com.core.app.repository.config.RemoteConfigSource;
import com.core.app.repository.prefs.AppPreferences;
import com.core.app.repository.prefs.SharedAppPreferences;
import com.easy.all.videodownloader2021.R;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import javax.inject.Named;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Returns the Application itself, so anything asking for Context gets the application context
     * rather than a single activity.
     */
    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    AppRepository provideAppRepository(AppRepositoryImpl repository){
        return repository;
    }

    @Provides @Named("baseUrl")
    String baseUrl(){
        // The system property api.base.url points the app at another server (such as stubs/parserapi on this machine).
        return System.getProperty("api.base.url", "https://backend.example/api/");
    }

    @Provides
    String appName(){
        return "ssv_android_app";
    }

    @Provides RemoteConfig provideRemoteConfig(RemoteConfigSource remoteConfigSource){
        return remoteConfigSource;
    }

    @Provides AppPreferences provideAppPreferences(SharedAppPreferences preferences){
        return preferences;
    }

    /**
     * Retrofit.create builds a runtime proxy that implements ApiHelper, and its calls go through
     * the given Retrofit's client and converters.
     */
    @Provides ApiHelper createApiHelper(Retrofit retrofit){
        return retrofit.create(ApiHelper.class);
    }

    @Provides Retrofit createRetrofit(Gson gson, OkHttpClient okHttpClient, @Named("baseUrl") String baseUrl){
        // Response bodies are parsed by the Gson converter, and calls can return RxJava 2 types
        // through the call adapter; Retrofit rejects a base URL whose path does not end with a
        // slash, and the default value meets that rule.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides Gson createGson(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        // JSON keys map to Java fields in lower case with underscores, so a field userName reads
        // and writes the key user_name.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        return gsonBuilder.create();
    }

    @Provides OkHttpClient createOkHttpClient(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs the headers and the full request and response bodies of every call made
        // through this client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        return HttpClientFactory.withInterceptor(logging).build();
    }

    @Provides CalligraphyConfig createCalligraphyConfig(){
        return new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/source-sans-pro/SourceSansPro-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
    }


}
