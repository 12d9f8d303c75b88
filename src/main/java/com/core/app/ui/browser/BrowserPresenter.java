package com.core.app.ui.browser;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.core.app.repository.AppRepository;
import com.core.app.model.MediaItem;
import com.core.app.callback.ItemChangeCallback;
import com.core.app.ui.base.BaseActivity;
import com.core.app.ui.base.BaseWebFragment;
import com.core.app.ui.base.BasePresenter;
import com.core.app.ui.exo.ExoPlayerHelper.ExoCallback;
import com.core.app.utils.AppUtils;
import com.core.app.utils.LogUtils;

import com.core.app.utils.StreamUrlUtils;
import com.core.app.permission.PermissionTask;
import com.core.app.sniff.SniffWebClient;
import com.core.app.sniff.VideoSniffer;
import com.core.app.model.ItemInfo;
import com.easy.all.videodownloader2021.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class BrowserPresenter<V extends BrowserView> extends BasePresenter<V>
    implements BrowserPresenterContract<V>, ExoCallback {

  private Map<String, MediaItem> videoMap = new HashMap<>();
  private List<MediaItem> videoList = new ArrayList<>();
  private boolean firstLoad = true;
  private String script = "";
  private String scriptKey;
  private BaseWebFragment host;
  private AgentWeb agentWeb;
  private String pageTitle;
  private ItemChangeCallback downloadListener;
  private SSLSocketFactory sslSocketFactory;
  private String pageUrl;
  private String userAgent;
  private boolean loginInProgress;
  private boolean paused;

  public BrowserPresenter(AppRepository dataManager, CompositeDisposable disposables) {
    super(dataManager, disposables);
  }

  private MediaItem findSelectedVideo(List<MediaItem> videoList) {
    if (videoList != null && videoList.size() > 0) {
      for (MediaItem item : this.videoList) {
        if (item.isFavorite()) {
          return item;
        }
      }
    }
    return null;
  }

  private void loadStartPage() {
    try {
      if (!TextUtils.isEmpty(scriptKey)) {
        script = FirebaseRemoteConfig.getInstance().getString(scriptKey);
      }
      loadPendingUrl(host.getWebView());
    } catch (Exception ex) {
    }
  }

  private void loadPendingUrl(WebView webView) {
    if (!TextUtils.isEmpty(script)
        || !TextUtils.isEmpty(script = FirebaseRemoteConfig.getInstance().getString(scriptKey))) {
      webView.loadUrl(script);
    }
  }

  private void openExternally(String url) {
    if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
      Intent i = new Intent();
      i.setAction(Intent.ACTION_VIEW);
      i.setData(Uri.parse(url));
      host.getBaseActivity().startActivity(i);
    } else {
      if (getView() != null) {
        getView().showToastRes(R.string.error_cannot_open);
      }
    }
  }

  private void requestDownloadLinks() {
    if (videoList == null || videoList.size() <= 0) {
      return;
    }
    List<ItemInfo> downloadLinks = StreamUrlUtils.getDailymotionVariants(videoList.get(0));
    if (downloadLinks != null && downloadLinks.size() > 0) {
      if (getView() != null) {
        downloadLinks.get(0).selected = true;
        getView().showDownloadLinks(downloadLinks);
      }
    } else {
      if (getView() != null) {
        getView().showToastRes(R.string.error_cannot_get_link);
      }
    }
  }

  private void showVideoChooser() {
    for (int i = 0; i < videoList.size(); i++) {
      videoList.get(i).setFavorite(i == 0);
    }
    if (videoList.size() > 0 && getView() != null) {
      String cookieStr = AgentWebConfig.getCookiesByUrl(pageUrl);
      getView().showVideoList(videoList, downloadListener, false, cookieStr, pageUrl);
    }
  }

  private void showStartDownloading() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (getView() != null) {
        getView().showCustomToastRes(R.string.start_download);
      }
    });
  }

  private void startDownload(MediaItem item) {
    new PermissionTask(host.getBaseActivity()) {
      @Override public void onPermissionGranted() {
        showStartDownloading();
        BaseActivity baseActivity = host.getBaseActivity();
        Bundle param = new Bundle();
        param.putSerializable("NEW_DOWNLOAD", AppUtils.toResult(item));
        baseActivity.broadcast("ADD_DOWNLOAD", param);
      }
    }.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
  }

  private void copyToClipboard(Context context, String text) {
    ClipboardManager clipboard =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText(null, text);
    clipboard.setPrimaryClip(clip);
  }

  private void selectVideo(MediaItem selectVideo) {
    for (int i = 0; i < videoList.size(); i++) {
      MediaItem item = videoList.get(i);
      videoList.get(i).setFavorite(selectVideo.getUrl().equals(item.getUrl()));
    }
    if (getView() != null) {
      String cookieStr = AgentWebConfig.getCookiesByUrl(pageUrl);
      getView().showVideoList(videoList, downloadListener, true, cookieStr, pageUrl);
    }
  }

  @Override public void showVideo(boolean fromLinkList, String linkUrl) {
    MediaItem mediaItem = null;
    if (fromLinkList) {
      mediaItem = videoList.get(0);
      mediaItem.setEnabled(true);
      mediaItem.setUrl(linkUrl);
      if (getView() == null) {
        return;
      }
    } else {
      mediaItem = findSelectedVideo(videoList);
      if (mediaItem == null) {
        return;
      }
      if (getView() == null) return;
    }
    //noinspection ConstantConditions
    mediaItem.setCover(AgentWebConfig.getCookiesByUrl(mediaItem.getUrl()));
    mediaItem.setSubtitle(pageUrl);
    getView().showVideoDialog(mediaItem);
  }

  @Override public void attach(BaseWebFragment baseWebFragment, String scriptKey) {
    host = baseWebFragment;
    this.scriptKey = scriptKey;
    pageUrl = getView().getPageUrl();
    loadStartPage();
    sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    agentWeb = getView().getWebAgent();
    host.getWebView().addInjectJavaScript("DownloaderInterface");
    host.getWebView().addJavascriptInterface(this, "DownloaderInterface");
    agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);

    downloadListener = new ItemChangeCallback() {
      @Override public void onItemOpened(MediaItem item) {
        if (getView() != null) {
          item.setCover(AgentWebConfig.getCookiesByUrl(item.getUrl()));
          item.setSubtitle(pageUrl);
          getView().showVideoDialog(item);
        }
      }

      @Override public void onItemPicked(MediaItem item) {
        selectVideo(item);
      }
    };

    userAgent = host.getWebView().getSettings().getUserAgentString();
  }

  @Override public void detachView() {
    super.detachView();
  }

  @Override public void downloadVideo(boolean fromLinkList, String linkUrl) {
    MediaItem mediaItem = null;
    if (fromLinkList) {
      mediaItem = videoList.get(0);
      if (mediaItem == null) {
        return;
      }
      mediaItem.setEnabled(true);
      mediaItem.setUrl(linkUrl);
    } else {
      mediaItem = findSelectedVideo(videoList);
      if (mediaItem == null) {
        return;
      }
    }
    //noinspection ConstantConditions
    mediaItem.setCover(AgentWebConfig.getCookiesByUrl(mediaItem.getUrl()));
    mediaItem.setSubtitle(pageUrl);
    startDownload(mediaItem);
  }

  @Override public void reloadPage() {
    if (agentWeb != null) {
      agentWeb.getUrlLoader().reload();
    }
  }

  @Override public void clearCache() {
    if (agentWeb != null) {
      agentWeb.clearWebCache();
      if (getView() != null) {
        getView().showCustomToastRes(R.string.success_clear_cache);
      }
      getDataManager().setInstaLoggedIn(false);
      getDataManager().setFacebookLoggedIn(false);
    }
  }

  @Override public WebChromeClient createChromeClient() {
    return new WebChromeClient() {

      @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils.logError("@Web Log " + consoleMessage.message());
        return true;
      }

      @Override public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (getView() != null) {
          getView().setVideoFound(false);
        }
        videoMap.clear();
        videoList.clear();
      }
    };
  }

  @Override public MiddlewareWebClientBase createMiddlewareClient() {
    return new SniffWebClient() {
      @Override public void onReceivedError(WebView view, WebResourceRequest request,
          WebResourceError error) {
        if (request.isForMainFrame() && error.getErrorCode() != android.webkit.WebViewClient.ERROR_UNKNOWN) {
          super.onReceivedError(view, request, error);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.e("InstagramDownloader","MiddlewareWebClientBase#shouldOverrideUrlLoading request url:" + request.getUrl().toString());
        return super.shouldOverrideUrlLoading(view, request);
      }
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("InstagramDownloader","MiddlewareWebClientBase#shouldOverrideUrlLoading url:" + url);
        return super.shouldOverrideUrlLoading(view, url);
      }
    };
  }

  @Override public void copyPageUrl() {
    if (agentWeb != null) {
      copyToClipboard(host.getBaseActivity(), agentWeb.getWebCreator().getWebView().getUrl());
    }
  }

  @Override public void openPageInBrowser() {
    if (agentWeb != null) {
      openExternally(agentWeb.getWebCreator().getWebView().getUrl());
    }
  }

  @Override public void onDownloadClicked() {
    if (getView() != null) {
      if (videoMap.isEmpty()) {
        if (getView() != null) {
          getView().showNoVideoFound();
        }
      } else if (StreamUrlUtils.isSocialMediaUrl(pageUrl)) {
        showVideoChooser();
      } else {
        requestDownloadLinks();
      }
    }
  }

  @SuppressWarnings("unused") @JavascriptInterface
  public void processDownloadImage(String url) {
    if (url != null && !TextUtils.isEmpty(url)) {
      url = AppUtils.unescapeSpecialChars(url);
      startDownload(new MediaItem(url, false));
    }
  }

  @SuppressWarnings("unused") @JavascriptInterface
  public void processDownloadVideo(String url) {
    if (url != null && !TextUtils.isEmpty(url)) {
      String cleanUrl = AppUtils.unescapeSpecialChars(url);
      MediaItem item = new MediaItem(cleanUrl, true);
      String cookieStr = Uri.decode(AgentWebConfig.getCookiesByUrl(url));
      LogUtils.logError("Start Download " + url);
      LogUtils.logError("Start Cookies " + cookieStr + "User agent = " + userAgent);
      item.setCover(cookieStr);
      item.setThumb(userAgent);
      item.setSubtitle(pageUrl);
      startDownload(item);
    }
  }

  @Override public WebViewClient createWebViewClient() {
    Log.e("InstagramDownloader","Create WebView client");
    return new WebViewClient() {
      private HashMap<String, Long> pageTimes = new HashMap<String, Long>();
      @Override public void onLoadResource(WebView view, String url) {
        LogUtils.logError("onLoadResource");
        if (paused && !firstLoad) {
          LogUtils.logError("Do Pause WebView");
          view.onPause();
          return;
        }
        view.loadUrl("javascript:(window.onload=prepareVideo)()");
        loadPendingUrl(view);
        firstLoad = false;

        // Add check if Instagram log in successfully or not
        Log.d("fb :", "URL: " + url);
        if(url.contains("https://www.instagram.com/accounts/") && getDataManager().isInstaLoggedIn()==false) {
          loginInProgress=true;
        }
        if(loginInProgress==true)
        {
          if(url.equals("https://www.instagram.com/"))
          {
            // Login successful
            getDataManager().setInstaLoggedIn(true);
          }
        }
        String pageUrl = view.getUrl();
        String pageTitle = view.getTitle();
        String defaultCookies = AgentWebConfig.getCookiesByUrl(BrowserPresenter.this.pageUrl);
        new VideoSniffer(host.getBaseActivity(), url, pageUrl, pageTitle, defaultCookies,
            BrowserPresenter.this.pageUrl) {
          @Override public void onSniffDone(boolean allDone) {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
          }

          @Override public void onSniffStart() {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
          }

          @Override public void onMediaFound(MediaItem item) {
            Log.e("InstagramDownloader","@Find Video link => " + item.getUrl() + " duration => " + item.getDuration());

            if (StreamUrlUtils.shouldUseM3u8(item, BrowserPresenter.this.pageUrl)) {
              if (!StreamUrlUtils.isM3u8(item)) {
                try {
                  GlideUrl url = AppUtils.createGlideUrl(item.getUrl(), defaultCookies,
                      BrowserPresenter.this.pageUrl);
                  if (url != null) {
                    Glide.with(host).load(url).preload();
                  } else {
                    Glide.with(host).load(item.getUrl()).preload();
                  }
                } catch (Exception e) {
                }
                if (!videoMap.containsKey(item.getUrl())) {
                  videoMap.put(item.getUrl(), item);
                  if (videoList.size() < 3) {
                    videoList.add(0, item);
                  } else {
                    videoList.add(0, item);
                    videoList.remove(3);
                  }
                }
                if (getView() == null) return;
              } else {
                videoMap.clear();
                videoList.clear();
                videoMap.put(item.getUrl(), item);
                videoList.add(item);
                if (getView() == null) return;
              }
              getView().setVideoFound(true);
            }
          }
        }.start();
      }

      @Override public void onPageFinished(WebView webView, String pageUrl) {
        super.onPageFinished(webView, pageUrl);

        if(pageTimes.get(pageUrl) != null) {
          Log.i("InstagramDownloader"," " + " page mUrl:" + pageUrl + "  used time:" + (System.currentTimeMillis() - pageTimes.get(pageUrl)));
        }
      }

      @Override public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
        super.onPageStarted(view, pageUrl, favicon);
        pageTitle = view.getTitle();
        if (getView() != null) {
          Log.i("InstagramDownloader","mUrl:" + pageUrl + " onPageStarted  target:" + getView().getPageUrl());
          pageTimes.put(pageUrl, System.currentTimeMillis());
        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String errorResponse) {
        super.onReceivedError(view, errorCode, description, errorResponse);
        Log.i("InstagramDownloader","onReceivedError:" + errorCode + "  description:" + description+ "  errorResponse:" + errorResponse);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view,
          WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view,
          WebResourceRequest requestHttp) {
        LogUtils.logError("Login Follow = "+requestHttp.getUrl().toString());
        // Check if Instagram login is in progress
        if(requestHttp.getUrl().toString().contains("https://www.instagram.com/accounts/") && getDataManager().isInstaLoggedIn()==false) {
          loginInProgress=true;
        }
        // Instagram login in progress
        if(loginInProgress==true)
        {
          if(requestHttp.getUrl().toString().equals("https://www.instagram.com/"))
          {
            // Login successful
            getDataManager().setInstaLoggedIn(true);
          }
        }
        // Check if Facebook has logged in already
        if(requestHttp.getUrl().toString().contains("https://m.facebook.com/login/save-device/")) { // for facebook
          getDataManager().setFacebookLoggedIn(true);

        }

        return super.shouldOverrideUrlLoading(view, requestHttp);
      }

      @Override public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.i("InstagramDownloader","view:" + new Gson().toJson(webView.getHitTestResult()));
        Log.i("InstagramDownloader","mWebViewClient shouldOverrideUrlLoading:" + url);

        if (url.startsWith("intent://") && url.contains("dailymotion")) {
          return true;
        }

        return super.shouldOverrideUrlLoading(webView, url);
      }
    };
  }

  @Override public void onDestroyView() {
  }

  @SuppressWarnings("unused") @JavascriptInterface
  public void reloadResource() {
    try {
      // The bridge calls this on its own thread; the web view is used on the UI thread.
      host.getWebView().post(() -> {
        loadPendingUrl(host.getWebView());
        host.getWebView().loadUrl("javascript:(window.onload=prepareVideo)()");
      });
    } catch (Exception e) {
    }
  }

  @Override public void setPaused(boolean paused) {
    this.paused = paused;
    try {
      if (!firstLoad) {
        if (this.paused) {
          host.getWebView().onPause();
        } else {
          host.getWebView().onResume();
        }
      }
    } catch (Exception ignored) {
    }
  }

  @Override public void showOfficialSite() {
    if (!getDataManager().isInstaLoggedIn() && getView() != null) {
      if (pageUrl.contains("instagram")) {
        getView().showOfficialLink(host.getString(R.string.instagram_offical_website));
      } else if (pageUrl.contains("facebook")) {
        getView().showOfficialLink(host.getString(R.string.facebook_offical_website));
      }
    }
  }
}
