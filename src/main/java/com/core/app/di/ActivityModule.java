/*
 * Binds each screen's presenter implementation to the contract interface that screens ask for, and
 * hands out a CompositeDisposable on request. Each binding method returns the instance Dagger
 * passes in, so each implementation's own dependencies are wired elsewhere in the graph. The
 * Provide*ViewFactory and ProvideBrowserNavigatorFactory classes call these methods and reject a
 * null result.
 */
package com.core.app.di;

import android.app.Activity;

import com.core.app.ui.browser.BrowserPresenter;
import com.core.app.ui.browser.BrowserPresenterContract;
import com.core.app.ui.browser.BrowserView;
import com.core.app.ui.browser.SupportListContract;
import com.core.app.ui.browser.SupportListPresenter;
import com.core.app.ui.browser.SupportListView;
import com.core.app.ui.downloaded.DownloadedContract;
import com.core.app.ui.downloaded.DownloadedPresenter;
import com.core.app.ui.exo.ExoPlayerPresenter;
import com.core.app.ui.exo.ExoPlayerPresenterProvider;
import com.core.app.ui.home.HomeContract;
import com.core.app.ui.home.HomePresenter;
import com.core.app.ui.home.HomeView;
import com.core.app.ui.inprogress.ProgressPresenter;
import com.core.app.ui.inprogress.ProgressPresenterImpl;
import com.core.app.ui.main.MainPresenter;
import com.core.app.ui.main.MainPresenterImpl;
import com.core.app.ui.main.MainView;
import com.core.app.ui.splash.SplashPresenter;
import com.core.app.ui.splash.SplashPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity){
        this.activity = activity;
    }

    /**
     * There is no scope annotation, so each injection point gets its own new CompositeDisposable
     * rather than a shared one, and disposing one holder leaves the others untouched.
     */
    @Provides
    io.reactivex.disposables.CompositeDisposable provideCompositeDisposable(){
        return new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * These bindings fix the generic arguments: a request for ProgressPresenter<Object> is met
     * only by ProgressPresenterImpl<Object>, so asking for ProgressPresenter with any other type
     * argument finds no binding.
     */
    @Provides ProgressPresenter<Object> inProgressView(ProgressPresenterImpl<Object> presenter){
        return presenter;
    }

    @Provides DownloadedContract<Object> downloadedView(DownloadedPresenter<Object> presenter){
        return presenter;
    }

    @Provides ExoPlayerPresenterProvider<Object> exoView(ExoPlayerPresenter<Object> presenter){
        return presenter;
    }

    @Provides HomeContract<HomeView> homeView(HomePresenter<HomeView> presenter){
        return presenter;
    }

    @Provides MainPresenter<MainView> mainView(MainPresenterImpl<MainView> presenter){
        return presenter;
    }

    @Provides SplashPresenter<Object> splashView(SplashPresenterImpl<Object> presenter){
        return presenter;
    }

    @Provides BrowserPresenterContract<BrowserView> browserView(BrowserPresenter<BrowserView> presenter){
        return presenter;
    }

    @Provides SupportListContract<SupportListView> browserNavigator(SupportListPresenter<SupportListView> presenter){
        return presenter;
    }

}
