/*
 * Provider that builds a SharedAppPreferences from a context provider and an app-name provider.
 * Each get fetches both and constructs a new instance, which opens the preferences file named by
 * that app name. AppComponentImpl wraps it in DoubleCheck, so one instance serves the app.
 */
package com.core.app.repository.prefs;

import android.content.Context;

import javax.inject.Provider;

public final class SharedAppPreferencesFactory implements Provider<SharedAppPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<String> appNameProvider;

  public SharedAppPreferencesFactory(
      Provider<Context> contextProvider, Provider<String> appNameProvider) {
    this.contextProvider = contextProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public SharedAppPreferences get() {
    return newInstance(contextProvider.get(), appNameProvider.get());
  }

  public static SharedAppPreferencesFactory create(
      Provider<Context> contextProvider, Provider<String> appNameProvider) {
    return new SharedAppPreferencesFactory(contextProvider, appNameProvider);
  }

  public static SharedAppPreferences newInstance(Context context, String appName) {
    return new SharedAppPreferences(context, appName);
  }
}
