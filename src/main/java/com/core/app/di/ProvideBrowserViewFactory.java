/*
 * Supplies BrowserPresenterContract<BrowserView> by fetching a BrowserPresenter<BrowserView> from
 * presenterProvider on every get() and handing it to ActivityModule.browserView.
 */
package com.core.app.di;

import com.core.app.ui.browser.BrowserPresenter;
import com.core.app.ui.browser.BrowserPresenterContract;
import com.core.app.ui.browser.BrowserView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideBrowserViewFactory implements Provider<BrowserPresenterContract<BrowserView>> {
  private final ActivityModule module;

  private final Provider<BrowserPresenter<BrowserView>> presenterProvider;

  public ProvideBrowserViewFactory(
      ActivityModule module, Provider<BrowserPresenter<BrowserView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BrowserPresenterContract<BrowserView> get() {
    return proxyBrowserView(module, presenterProvider.get());
  }

  public static BrowserPresenterContract<BrowserView> proxyBrowserView(
      ActivityModule instance, BrowserPresenter<BrowserView> presenter) {
    return Preconditions.checkNotNull(
        instance.browserView(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
