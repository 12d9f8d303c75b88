/*
 * Builds and holds the application-wide object graph. AppComponentBuilder insists on an AppModule,
 * the private constructor wires every provider once in initialize, and the two public methods hand
 * out objects from that wiring. injectApp sets the CalligraphyConfig on the application, and
 * appRepository returns the repository. Providers feed one another and end in the repository,
 * which draws on preferences, an API helper built on Retrofit, and remote config. Most providers
 * are wrapped in DoubleCheck, so each of those objects is made on its first get and then reused
 * for the life of this component. Context, app name and base URL go back to the module on every
 * get.
 */
package com.core.app.di.component;

import android.content.Context;

import com.google.gson.Gson;

import com.core.app.ApplicationImpl;
import com.core.app.ApplicationMembersInjector;
import com.core.app.repository.AppRepository;
import com.core.app.repository.AppRepositoryImpl;
import com.core.app.repository.AppRepositoryImplFactory;
import com.core.app.repository.prefs.AppPreferences;
import com.core.app.repository.prefs.SharedAppPreferences;
import com.core.app.repository.prefs.SharedAppPreferencesFactory;
import com.core.app.repository.config.RemoteConfig;
import com.core.app.repository.config.RemoteConfigSource;
import com.core.app.repository.config.RemoteConfigSourceFactory;
import com.core.app.data.network.ApiHelper;
import com.core.app.di.AppModule;
import com.core.app.di.ProvideAppNameFactory;
import com.core.app.di.ProvideApiHelperFactory;
import com.core.app.di.ProvideBaseUrlFactory;
import com.core.app.di.ProvideCalligraphyConfigFactory;
import com.core.app.di.ProvideContextFactory;
import com.core.app.di.ProvideAppRepositoryFactory;
import com.core.app.di.ProvideAppPreferencesFactory;
import com.core.app.di.ProvideRemoteConfigFactory;
import com.core.app.di.ProvideGsonFactory;
import com.core.app.di.ProvideOkHttpClientFactory;
import com.core.app.di.ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponentImpl implements AppComponent {
  private Provider<CalligraphyConfig> provideCalligraphyConfigProvider;

  private Provider<Context> provideContextProvider;

  private Provider<String> provideAppNameProvider;

  private Provider<SharedAppPreferences> sharedAppPreferencesProvider;

  private Provider<AppPreferences> provideAppPreferencesProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<String> provideBaseUrlProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiHelper> provideApiHelperProvider;

  private Provider<RemoteConfigSource> remoteConfigSourceProvider;

  private Provider<RemoteConfig> provideRemoteConfigProvider;

  private Provider<AppRepositoryImpl> appRepositoryImplProvider;

  private Provider<AppRepository> provideAppRepositoryProvider;

  // Private, so instances come only from AppComponentBuilder.build, which has already rejected a
  // missing module.
  private AppComponentImpl(AppModule appModuleParam) {

    initialize(appModuleParam);

  }

  // Order matters because a field passed to a factory is read at that moment. A provider must be
  // assigned before any line that passes it on; moving the Retrofit line above the Gson line, for
  // example, would hand it null. DoubleCheck.provider defers creation to the first get and returns
  // the cached object after that.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    this.provideCalligraphyConfigProvider = DoubleCheck.provider(ProvideCalligraphyConfigFactory.create(appModuleParam));
    this.provideContextProvider = ProvideContextFactory.create(appModuleParam);
    this.provideAppNameProvider = ProvideAppNameFactory.create(appModuleParam);
    // The preferences file name comes from provideAppNameProvider; see SharedAppPreferences.
    this.sharedAppPreferencesProvider = DoubleCheck.provider(SharedAppPreferencesFactory.create(provideContextProvider, provideAppNameProvider));
    this.provideAppPreferencesProvider = DoubleCheck.provider(ProvideAppPreferencesFactory.create(appModuleParam, sharedAppPreferencesProvider));
    this.provideGsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(appModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(ProvideOkHttpClientFactory.create(appModuleParam));
    this.provideBaseUrlProvider = ProvideBaseUrlFactory.create(appModuleParam);
    // Retrofit receives the same cached Gson and OkHttpClient that any other consumer would get,
    // plus the base URL.
    this.provideRetrofitProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(appModuleParam, provideGsonProvider, provideOkHttpClientProvider, provideBaseUrlProvider));
    this.provideApiHelperProvider = DoubleCheck.provider(ProvideApiHelperFactory.create(appModuleParam, provideRetrofitProvider));
    this.remoteConfigSourceProvider = DoubleCheck.provider(RemoteConfigSourceFactory.create(provideContextProvider));
    this.provideRemoteConfigProvider = DoubleCheck.provider(ProvideRemoteConfigFactory.create(appModuleParam, remoteConfigSourceProvider));
    // The repository implementation is memoized here and again through the module's AppRepository
    // binding below, so appRepository hands out one object for the whole app.
    this.appRepositoryImplProvider = DoubleCheck.provider(AppRepositoryImplFactory.create(provideContextProvider, provideAppPreferencesProvider, provideApiHelperProvider, provideRemoteConfigProvider));
    this.provideAppRepositoryProvider = DoubleCheck.provider(ProvideAppRepositoryFactory.create(appModuleParam, appRepositoryImplProvider));
  }

  // Sets only the CalligraphyConfig member, always the cached instance, and returns the same
  // object it was given.
  private ApplicationImpl injectApplicationImpl(ApplicationImpl instance) {
    ApplicationMembersInjector.injectCalligraphyConfig(instance, provideCalligraphyConfigProvider.get());
    return instance;
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @Override
  public void injectApp(ApplicationImpl application) {
    injectApplicationImpl(application);
  }

  // After the first call this returns the same object every time; UiComponentImpl passes it into
  // each presenter it builds.
  @Override
  public AppRepository appRepository() {
    return provideAppRepositoryProvider.get();
  }

  public static final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder appModule(AppModule appModule) {
      // checkNotNull makes a null module fail here, at the call site, rather than later at build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentImpl(appModule);
    }
  }
}
