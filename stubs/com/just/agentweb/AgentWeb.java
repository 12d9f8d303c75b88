// Stand-in for AgentWeb's com.just.agentweb.AgentWeb (the library is not served): hosts a web view
// in a given parent and drives it. Its clients are chained as
// middleware -> DefaultWebClient / the indicator's chrome client -> the app's clients,
// and the page-load indicator and the error page sit over the web view.
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class AgentWeb {
    /** How strictly pages are kept from the app's JavaScript interfaces. */
    public enum SecurityType {
        /**
         * Only STRICT_CHECK exists in this stub; AgentWeb's enum also has DEFAULT_CHECK.
         */
        STRICT_CHECK
    }

    final Activity activity;
    final AgentWebUIControllerImplBase uiController;
    final boolean interceptUnknownUrl;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private final AgentBuilder builder;
    private final BaseIndicatorView indicator;
    private final IAgentWebSettings settings;
    private final WebView webView;
    private final FrameLayout webParent;
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final UrlLoader urlLoader = new UrlLoader();
    private final WebCreator webCreator = new WebCreator();

    private AgentWeb(AgentBuilder builder) {
        this.builder = builder;
        activity = builder.activity;
        uiController = builder.uiController != null ? builder.uiController : new AgentWebUIControllerImplBase(activity);
        interceptUnknownUrl = builder.interceptUnknownUrl;
        openOtherPageWays = builder.openOtherPageWays;
        indicator = builder.indicator;
        settings = builder.settings != null ? builder.settings : AbsAgentWebSettings.getInstance();

        ViewGroup parent = builder.parent;
        View content;
        if (builder.webLayout != null) {
            content = builder.webLayout.getLayout();
            webView = builder.webLayout.getWebView();
        } else {
            webView = builder.webView != null ? builder.webView : new AgentWebView(parent.getContext());
            content = webView;
        }
        webParent = new FrameLayout(parent.getContext());
        webParent.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (indicator != null) {
            FrameLayout.LayoutParams indicatorParams = indicator.offerLayoutParams();
            if (indicatorParams != null) {
                webParent.addView(indicator, indicatorParams);
            } else {
                webParent.addView(indicator);
            }
        }
        ViewGroup.LayoutParams params = builder.layoutParams != null ? builder.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(webParent, builder.index < 0 ? -1 : Math.min(builder.index, parent.getChildCount()), params);
        uiController.bindWebParent(webParent, builder.errorLayout, builder.errorClickId, webView::reload);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    private void ready() {
        settings.toSetting(webView);

        DefaultWebClient defaultClient = new DefaultWebClient(this);
        defaultClient.setDelegate(builder.webViewClient);
        android.webkit.WebViewClient client = defaultClient;
        for (int i = builder.clientMiddleware.size() - 1; i >= 0; i--) {
            MiddlewareWebClientBase middleware = builder.clientMiddleware.get(i);
            middleware.setDelegate(client);
            client = middleware;
        }
        webView.setWebViewClient(client);

        // This default chrome client handles only progress and permission prompts; AgentWeb's own
        // also handles file choosers, full-screen video and JavaScript dialogs itself.
        DefaultChromeClient defaultChrome = new DefaultChromeClient();
        defaultChrome.setDelegate(builder.webChromeClient);
        android.webkit.WebChromeClient chrome = defaultChrome;
        for (int i = builder.chromeMiddleware.size() - 1; i >= 0; i--) {
            MiddlewareWebChromeBase middleware = builder.chromeMiddleware.get(i);
            middleware.setDelegate(chrome);
            chrome = middleware;
        }
        webView.setWebChromeClient(chrome);
    }

    void showIndicator() {
        if (indicator != null) {
            indicator.show();
        }
    }

    void hideIndicator() {
        if (indicator != null) {
            indicator.hide();
        }
    }

    /** Goes back in the page history; false when there is no page to go back to. */
    public boolean back() {
        // Only the page history is consulted here; AgentWeb's back() first leaves full-screen
        // video, which this stub never shows.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Clears cookies, cache, history, form data and web storage. */
    public void clearWebCache() {
        AgentWebConfig.removeAllCookies();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        WebStorage.getInstance().deleteAllData();
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public final class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        /**
         * Only this web view is paused here; AgentWeb's onPause also calls pauseTimers, which
         * halts JavaScript timers of every web view in the process.
         */
        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webParent.getParent() instanceof ViewGroup) {
                ((ViewGroup) webParent.getParent()).removeView(webParent);
            }
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public final class UrlLoader {
        /**
         * Runs on the caller's thread as it is, unlike AgentWeb, which posts the load to the main
         * thread when called from another thread.
         */
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }
    }

    public final class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    /** Moves the indicator with the page's progress and asks the interceptor about permissions. */
    private final class DefaultChromeClient extends MiddlewareWebChromeBase {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                if (newProgress >= 100) {
                    indicator.hide();
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (intercepted(request.getResources(), "onPermissionRequest")) {
                request.deny();
                return;
            }
            super.onPermissionRequest(request);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (intercepted(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "onGeolocationPermissionsShowPrompt")) {
                callback.invoke(origin, false, false);
                return;
            }
            // A prompt that is not intercepted goes on to the app's chrome client here; AgentWeb
            // instead requests the location permission itself and answers the callback.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        private boolean intercepted(String[] permissions, String action) {
            return builder.permissionInterceptor != null && builder.permissionInterceptor.intercept(webView.getUrl(), permissions, action);
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean ready;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Applies the settings and installs the clients. */
        public PreAgentWeb ready() {
            if (!ready) {
                ready = true;
                agentWeb.ready();
            }
            return this;
        }

        /** Loads url (nothing when it is empty) and gives the ready AgentWeb. */
        public AgentWeb go(String url) {
            ready();
            if (url != null && !url.isEmpty()) {
                agentWeb.urlLoader.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private BaseIndicatorView indicator;
        private WebView webView;
        private IWebLayout webLayout;
        private IAgentWebSettings settings;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private PermissionInterceptor permissionInterceptor;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private AgentWebUIControllerImplBase uiController;
        private int errorLayout;
        private int errorClickId;
        private final List<MiddlewareWebClientBase> clientMiddleware = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> chromeMiddleware = new ArrayList<>();

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The web view goes into parent at index (after the last child when negative). */
        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorView indicator) {
            this.indicator = indicator;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        /** Links for other apps never reach the web view. */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            // Nothing more to do: the minimum API level already keeps JavaScript interfaces safe.
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase uiController) {
            this.uiController = uiController;
            return this;
        }

        /** errorLayout is shown over the page when the main frame fails; a click on clickId (or anywhere, when 0) reloads. */
        public AgentBuilder setMainFrameErrorView(int errorLayout, int clickId) {
            this.errorLayout = errorLayout;
            this.errorClickId = clickId;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null) {
                chromeMiddleware.add(middleware);
            }
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) {
                clientMiddleware.add(middleware);
            }
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
