package com.core.app.ui.browser;

import com.core.app.ui.base.BaseWebFragment;
import com.core.app.ui.base.Presenter;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public interface BrowserPresenterContract<V extends BrowserView> extends Presenter<V> {
  void showVideo(boolean fromLinkList, String linkUrl);

  void attach(BaseWebFragment baseWebFragment, String scriptKey);

  void downloadVideo(boolean fromLinkList, String linkUrl);

  void reloadPage();

  void clearCache();

  WebChromeClient createChromeClient();

  MiddlewareWebClientBase createMiddlewareClient();

  void copyPageUrl();

  void openPageInBrowser();

  void onDownloadClicked();

  WebViewClient createWebViewClient();

  void setPaused(boolean value);

  void showOfficialSite();
}
