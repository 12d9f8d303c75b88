/*
 * Base for fragments that host an AgentWeb browser. After BaseFragment has run initViews and
 * initPresenter, onViewCreated builds the web view, a loading indicator and a UI controller. It
 * then assembles AgentWeb into the container from getWebParent, loads getUrl and calls onWebReady.
 * Protected getters let subclasses supply their own settings, layout, clients, permission
 * interceptor, middleware and error page. The fragment's pause, resume and destroy events are
 * forwarded to AgentWeb's lifecycle.
 */
package com.core.app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.core.app.sniff.SniffUiController;
import com.core.app.sniff.SniffWebChromeClient;
import com.core.app.ui.widget.LoadingIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.NestedScrollAgentWebView;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public abstract class BaseWebFragment extends BaseFragment {
    /**
     * Null until onViewCreated builds it, which is why the lifecycle forwarding checks for null.
     */
    protected AgentWeb agentWeb;
    private AgentWebUIControllerImplBase uiController;
    private ErrorPageConfig errorPageConfig;
    private NestedScrollAgentWebView webView;

    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    protected abstract ViewGroup getWebParent();

    protected IAgentWebSettings getWebSettings() {
        return AbsAgentWebSettings.getInstance();
    }

    /**
     * These null defaults are passed to the builder unchanged; subclasses override them to supply
     * their own.
     */
    protected IWebLayout getWebLayout() {
        return null;
    }

    protected WebViewClient getWebViewClient() {
        return null;
    }

    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    protected WebChromeClient getWebChromeClient() {
        return new SniffWebChromeClient();
    }

    public abstract void onWebReady();

    protected String getUrl() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs initViews and initPresenter first, so getWebParent must return a container
        // that is already prepared by then.
        super.onViewCreated(view, savedInstanceState);

        // Created before the builder call because getUiController returns this field.
        uiController = new SniffUiController(getBaseActivity());

        // Created lazily with the default error layout and id 0, unless a subclass overrides
        // getErrorPageConfig.
        ErrorPageConfig errorPageConfig = getErrorPageConfig();
        LoadingIndicatorView loadingIndicatorView = new LoadingIndicatorView(getActivity());
        webView = new NestedScrollAgentWebView(getActivity());

        // CoordinatorLayout parameters with ScrollingViewBehavior let the web view scroll beneath
        // an AppBarLayout. The behavior only takes effect when the parent is a CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
        );
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());

        // The web view is added to the parent at child index 1. OpenOtherPageWays.ASK makes links
        // to other pages open only after asking the user.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getWebParent(), 1, params)
                .setCustomIndicator(loadingIndicatorView)
                .setWebView(webView)
                .setWebLayout(getWebLayout())
                .setAgentWebWebSettings(getWebSettings())
                .setWebViewClient(getWebViewClient())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebChromeClient(getWebChromeClient())
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(getUiController())
                .setMainFrameErrorView(errorPageConfig.errorPageLayout, errorPageConfig.errorPageId)
                .useMiddlewareWebChrome(getChromeMiddleware())
                .useMiddlewareWebClient(getWebClientMiddleware())
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Called after agentWeb is assigned, so subclasses can use it here.
        onWebReady();
    }

    public NestedScrollAgentWebView getWebView() {
        return webView;
    }

    protected AgentWebUIControllerImplBase getUiController() {
        return uiController;
    }

    protected ErrorPageConfig getErrorPageConfig() {
        // Cached so that every call returns the same config.
        if (errorPageConfig == null) {
            errorPageConfig = new ErrorPageConfig();
        }
        return errorPageConfig;
    }

    protected MiddlewareWebChromeBase getChromeMiddleware() {
        return new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles are passed on to the hook after the default chrome handling.
                onPageTitleReceived(view, title);
            }
        };
    }

    protected void onPageTitleReceived(WebView view, String title) {}

    protected MiddlewareWebClientBase getWebClientMiddleware() {
        return new MiddlewareWebClientBase() {
        };
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            // AgentWeb is paused before the fragment, and below it is resumed before the fragment.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    protected static class ErrorPageConfig {
        /**
         * As a nested class, these private fields are read directly by the outer fragment.
         * errorPageId stays 0 unless it is set within BaseWebFragment.
         */
        private int errorPageLayout = com.easy.all.videodownloader2021.R.layout.agentweb_error_page;
        private int errorPageId;
    }
}
