/*
 * Supplies SupportListContract<SupportListView> by pulling a SupportListPresenter<SupportListView>
 * from presenterProvider on each get() and passing it through ActivityModule.browserNavigator.
 */
package com.core.app.di;

import com.core.app.ui.browser.SupportListContract;
import com.core.app.ui.browser.SupportListPresenter;
import com.core.app.ui.browser.SupportListView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideBrowserNavigatorFactory
    implements Provider<SupportListContract<SupportListView>> {
  private final ActivityModule module;

  private final Provider<SupportListPresenter<SupportListView>> presenterProvider;

  public ProvideBrowserNavigatorFactory(
      ActivityModule module,
      Provider<SupportListPresenter<SupportListView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SupportListContract<SupportListView> get() {
    return proxyBrowserNavigator(module, presenterProvider.get());
  }

  /**
   * The static form lets callers pass a presenter they already hold; because the module method
   * returns its argument, a null presenter ends in a NullPointerException from checkNotNull.
   */
  public static SupportListContract<SupportListView> proxyBrowserNavigator(
      ActivityModule instance, SupportListPresenter<SupportListView> presenter) {
    return Preconditions.checkNotNull(
        instance.browserNavigator(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
