/*
 * Provider that builds an AppRepositoryImpl from four other providers. create only stores them;
 * every get pulls one value from each and calls the constructor, so each get yields a new
 * repository. AppComponentImpl wraps this factory in DoubleCheck, which limits construction to a
 * single call.
 */
package com.core.app.repository;

import android.content.Context;

import com.core.app.repository.config.RemoteConfig;
import com.core.app.repository.prefs.AppPreferences;
import com.core.app.data.network.ApiHelper;

import javax.inject.Provider;

public final class AppRepositoryImplFactory implements Provider<AppRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Providers are stored, not called, so nothing is built until get.
   */
  public AppRepositoryImplFactory(
      Provider<Context> contextProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public AppRepositoryImpl get() {
    // Values are fetched in argument order: context, preferences, API helper, remote config. If
    // one throws, the later ones are not fetched and no repository is made.
    return newInstance(contextProvider.get(), preferencesProvider.get(), apiHelperProvider.get(), remoteConfigProvider.get());
  }

  public static AppRepositoryImplFactory create(
      Provider<Context> contextProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new AppRepositoryImplFactory(contextProvider, preferencesProvider, apiHelperProvider, remoteConfigProvider);
  }

  public static AppRepositoryImpl newInstance(Context context, AppPreferences preferences, ApiHelper apiHelper, RemoteConfig remoteConfig) {
    return new AppRepositoryImpl(context, preferences, apiHelper, remoteConfig);
  }
}
