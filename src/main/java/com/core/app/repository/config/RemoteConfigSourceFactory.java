package com.core.app.repository.config;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a new instance on each get(); the app component wraps it in DoubleCheck so only one is
 * made.
 */
public final class RemoteConfigSourceFactory implements Provider<RemoteConfigSource> {
  private final Provider<Context> contextProvider;

  public RemoteConfigSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteConfigSource get() {
    return newInstance(contextProvider.get());
  }

  public static RemoteConfigSourceFactory create(Provider<Context> contextProvider) {
    return new RemoteConfigSourceFactory(contextProvider);
  }

  public static RemoteConfigSource newInstance(Context context) {
    return new RemoteConfigSource(context);
  }
}
