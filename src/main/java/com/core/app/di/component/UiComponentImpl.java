/*
 * Injects presenters into the activities and fragments listed in UiComponent, building a new
 * presenter on every injection call and caching nothing. Each presenter gets the parent
 * AppComponent's repository and a CompositeDisposable from the ActivityModule. It is then passed
 * through a module method whose result, typed as the contract the screen expects, goes to a small
 * injector or binder class that stores it on the screen. All screens share the repository, because
 * AppComponentImpl memoizes it; whether presenters share a disposable depends on the module. The
 * builder requires both the module and the parent component.
 */
package com.core.app.di.component;

import com.core.app.di.ActivityModule;
import com.core.app.di.ProvideBrowserNavigatorFactory;
import com.core.app.di.ProvideBrowserViewFactory;
import com.core.app.di.ProvideDownloadedViewFactory;
import com.core.app.di.ProvideExoViewFactory;
import com.core.app.di.ProvideHomeViewFactory;
import com.core.app.di.ProvideInProgressViewFactory;
import com.core.app.di.ProvideMainViewFactory;
import com.core.app.di.ProvideCompositeDisposableFactory;
import com.core.app.di.ProvideSplashViewFactory;
import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.browser.BrowserPresenter;
import com.core.app.ui.browser.BrowserPresenterBinder;
import com.core.app.ui.browser.BrowserRootPresenterBinder;
import com.core.app.ui.browser.BrowserPresenterContract;
import com.core.app.ui.browser.BrowserRootFragment;
import com.core.app.ui.browser.BrowserView;
import com.core.app.ui.browser.SupportListContract;
import com.core.app.ui.browser.SupportListPresenter;
import com.core.app.ui.browser.SupportListView;
import com.core.app.ui.downloaded.DownloadedContract;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.downloaded.DownloadedInjector;
import com.core.app.ui.downloaded.DownloadedPresenter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerInjector;
import com.core.app.ui.exo.ExoPlayerPresenter;
import com.core.app.ui.exo.ExoPlayerPresenterProvider;
import com.core.app.ui.home.HomeContract;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.home.HomeFragmentPresenters;
import com.core.app.ui.home.HomePresenter;
import com.core.app.ui.home.HomeView;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.core.app.ui.inprogress.DIProgressInjector;
import com.core.app.ui.inprogress.ProgressPresenter;
import com.core.app.ui.inprogress.ProgressPresenterImpl;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.main.MainPresenter;
import com.core.app.ui.main.MainPresenterImpl;
import com.core.app.ui.main.MainPresenterInjector;
import com.core.app.ui.main.MainView;
import com.core.app.ui.splash.SplashActivity;
import com.core.app.ui.splash.SplashInjector;
import com.core.app.ui.splash.SplashPresenter;
import com.core.app.ui.splash.SplashPresenterImpl;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UiComponentImpl implements UiComponent {
  // Only its appRepository method is used here, once for each presenter built.
  private final AppComponent appComponent;

  // One module serves all eight screens injected through this component; it supplies the
  // disposable and the contract-typing methods.
  private final ActivityModule activityModule;

  // Private, so instances come only from UiComponentBuilder.build.
  private UiComponentImpl(ActivityModule activityModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.activityModule = activityModuleParam;

  }

  // Every presenter method below follows this pattern. checkNotNull turns a null repository from
  // the parent into a NullPointerException carrying the given message, so no presenter is built
  // around null. The disposable comes from a fresh call on the module each time.
  private BrowserPresenter<BrowserView> browserPresenterProvider() {
    return new BrowserPresenter<BrowserView>(Preconditions.checkNotNull(appComponent.appRepository(), "Cannot return null from a non-@Nullable component method"), ProvideCompositeDisposableFactory.proxyCompositeDisposable(activityModule));
  }

  // Builds the SupportListPresenter that the browser-root screen receives through
  // provideBrowserNavigatorFactoryProvider.
  private SupportListPresenter<SupportListView> browserRootPresenterProvider() {
    return new SupportListPresenter<SupportListView>(Preconditions.checkNotNull(appComponent.appRepository(), "Cannot return null from a non-@Nullable component method"), ProvideCompositeDisposableFactory.proxyCompositeDisposable(activityModule));
  }

  // The in-progress, downloaded, player and splash presenters use Object as their view type
  // parameter.
  private ProgressPresenterImpl<Object> dIProgressPresenterProvider() {
    return new ProgressPresenterImpl<Object>(Preconditions.checkNotNull(appComponent.appRepository(), "Cannot return null from a non-@Nullable component method"), ProvideCompositeDisposableFactory.proxyCompositeDisposable(activityModule));
  }

  private DownloadedPresenter<Object> downloadedPresenterProvider() {
    return new DownloadedPresenter<Object>(Preconditions.checkNotNull(appComponent.appRepository(), "Cannot return null from a non-@Nullable component method"), ProvideCompositeDisposableFactory.proxyCompositeDisposable(activityModule));
  }

  private ExoPlayerPresenter<Object> exoPlayerPresenterProvider() {
    return new ExoPlayerPresenter<Object>(Preconditions.checkNotNull(appComponent.appRepository(), "Cannot return null from a non-@Nullable component method"), ProvideCompositeDisposableFactory.proxyCompositeDisposable(activityModule));
  }

  private HomePresenter<HomeView> homePresenterProvider() {
    return new HomePresenter<HomeView>(Preconditions.checkNotNull(appComponent.appRepository(), "Cannot return null from a non-@Nullable component method"), ProvideCompositeDisposableFactory.proxyCompositeDisposable(activityModule));
  }

  // Passes a newly built BrowserPresenter to the module; the result, typed as
  // BrowserPresenterContract, is what BrowserPresenterBinder receives. The contract-typing methods
  // that follow work the same way for their screens.
  private BrowserPresenterContract<BrowserView> provideBrowserViewFactoryProvider() {
    return ProvideBrowserViewFactory.proxyBrowserView(activityModule, browserPresenterProvider());
  }

  // Browser-root path: SupportListPresenter in, SupportListContract out.
  private SupportListContract<SupportListView> provideBrowserNavigatorFactoryProvider() {
    return ProvideBrowserNavigatorFactory.proxyBrowserNavigator(activityModule, browserRootPresenterProvider());
  }

  // In-progress path: ProgressPresenterImpl in, ProgressPresenter out, later handed to
  // DIProgressInjector.
  private ProgressPresenter<Object> provideInProgressViewFactoryProvider() {
    return ProvideInProgressViewFactory.proxyInProgressView(activityModule, dIProgressPresenterProvider());
  }

  // Downloaded path: DownloadedPresenter in, DownloadedContract out, for DownloadedInjector.
  private DownloadedContract<Object> provideDownloadedViewFactoryProvider() {
    return ProvideDownloadedViewFactory.proxyDownloadedView(activityModule, downloadedPresenterProvider());
  }

  // Player path: the module receives an ExoPlayerPresenter and returns an
  // ExoPlayerPresenterProvider for ExoPlayerInjector.
  private ExoPlayerPresenterProvider<Object> provideExoViewFactoryProvider() {
    return ProvideExoViewFactory.proxyExoView(activityModule, exoPlayerPresenterProvider());
  }

  // Home path: HomePresenter in, HomeContract out.
  private HomeContract<HomeView> provideHomePresenterViewFactoryProvider() {
    return ProvideHomeViewFactory.proxyHomeView(activityModule, homePresenterProvider());
  }

  // The main screen's presenter is MainPresenterImpl, built with the same repository and
  // disposable arguments as the others.
  private MainPresenterImpl<MainView> mainPresenterImpl() {
    return new MainPresenterImpl<MainView>(Preconditions.checkNotNull(appComponent.appRepository(), "Cannot return null from a non-@Nullable component method"), ProvideCompositeDisposableFactory.proxyCompositeDisposable(activityModule));
  }

  private MainPresenter<MainView> provideMainViewFactoryProvider() {
    return ProvideMainViewFactory.proxyMainView(activityModule, mainPresenterImpl());
  }

  // Splash presenter; provideSplashViewFactoryProvider exposes it as SplashPresenter for
  // SplashInjector.
  private SplashPresenterImpl<Object> splashPresenterImpl() {
    return new SplashPresenterImpl<Object>(Preconditions.checkNotNull(appComponent.appRepository(), "Cannot return null from a non-@Nullable component method"), ProvideCompositeDisposableFactory.proxyCompositeDisposable(activityModule));
  }

  private SplashPresenter<Object> provideSplashViewFactoryProvider() {
    return ProvideSplashViewFactory.proxySplashView(activityModule, splashPresenterImpl());
  }

  // Each inject method builds a new presenter, passes it to that screen's binder or injector, and
  // returns the instance. Calling injectBrowser twice on one fragment builds two separate
  // presenters.
  private BrowserFragment injectBrowserFragment(BrowserFragment instance) {
    BrowserPresenterBinder.bindPresenter(instance, provideBrowserViewFactoryProvider());
    return instance;
  }

  private BrowserRootFragment injectBrowserRootFragment(BrowserRootFragment instance) {
    // The browser-root screen has its own binder, BrowserRootPresenterBinder, separate from the
    // browser screen's.
    BrowserRootPresenterBinder.bindPresenter(instance, provideBrowserNavigatorFactoryProvider());
    return instance;
  }

  private DIProgressFragment injectDIProgressFragment(DIProgressFragment instance) {
    DIProgressInjector.injectPresenter(instance, provideInProgressViewFactoryProvider());
    return instance;
  }

  private DownloadedFragment injectDownloadedFragment(DownloadedFragment instance) {
    DownloadedInjector.injectPresenter(instance, provideDownloadedViewFactoryProvider());
    return instance;
  }

  private ExoPlayerActivity injectExoPlayerActivity(ExoPlayerActivity instance) {
    ExoPlayerInjector.injectPresenter(instance, provideExoViewFactoryProvider());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // Home uses HomeFragmentPresenters.setPresenter rather than a binder, with the HomeContract
    // produced by the module.
    HomeFragmentPresenters.setPresenter(instance, provideHomePresenterViewFactoryProvider());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainPresenterInjector.bindPresenter(instance, provideMainViewFactoryProvider());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashInjector.injectPresenter(instance, provideSplashViewFactoryProvider());
    return instance;
  }

  // Starting point; set both appComponent and activityModule before build.
  public static UiComponentBuilder builder() {
    return new UiComponentBuilder();
  }

  // The public injection methods only delegate to the private inject methods above and discard the
  // returned instance.
  @Override
  public void injectSplash(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void injectHome(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void injectBrowser(BrowserFragment browserFragment) {
    injectBrowserFragment(browserFragment);
  }

  @Override
  public void injectMain(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void injectExoPlayer(ExoPlayerActivity exoPlayerActivity) {
    injectExoPlayerActivity(exoPlayerActivity);
  }

  @Override
  public void injectBrowserRoot(BrowserRootFragment browserRootFragment) {
    injectBrowserRootFragment(browserRootFragment);
  }

  @Override
  public void injectDownloaded(DownloadedFragment downloadedFragment) {
    injectDownloadedFragment(downloadedFragment);
  }

  @Override
  public void injectDIProgress(DIProgressFragment progressFragment) {
    injectDIProgressFragment(progressFragment);
  }

  public static final class UiComponentBuilder {
    private AppComponent appComponent;

    private ActivityModule activityModule;

    private UiComponentBuilder() {
    }

    public UiComponentBuilder appComponent(AppComponent appComponent) {
      // A null argument fails here rather than later at build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UiComponentBuilder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException for a value never set. activityModule
     * is checked first, so if both are missing the message names ActivityModule.
     */
    public UiComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new UiComponentImpl(activityModule, appComponent);
    }
  }
}
