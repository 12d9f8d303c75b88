/*
 * Declares one injection method for each of eight screens: splash, home, browser, main, player,
 * browser root, downloaded and in-progress. Each call fills in that screen's presenter and returns
 * nothing.
 */
package com.core.app.di.component;

import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.browser.BrowserRootFragment;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.splash.SplashActivity;

/**
 * UiComponentImpl builds a new presenter on every one of these calls.
 */
public interface UiComponent {

    void injectSplash(SplashActivity splashActivity);

    void injectHome(HomeFragment homeFragment);

    void injectBrowser(BrowserFragment browserFragment);

    void injectMain(MainActivity mainActivity);

    void injectExoPlayer(ExoPlayerActivity exoPlayerActivity);

    void injectBrowserRoot(BrowserRootFragment browserRootFragment);

    void injectDownloaded(DownloadedFragment downloadedFragment);

    void injectDIProgress(DIProgressFragment progressFragment);
}
