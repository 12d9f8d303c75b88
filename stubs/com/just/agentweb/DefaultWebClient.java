// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient (the library is not served): the
// client AgentWeb puts between the middleware and the app's client. It drives the indicator and
// the error page, and keeps links to other apps (intent:, market:, tel:...) out of the web view.
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class DefaultWebClient extends MiddlewareWebClientBase {
    /** What happens to a link that another app handles. */
    public enum OpenOtherPageWays {
        /** The user is asked first. */
        ASK
    }

    private final AgentWeb agentWeb;
    private boolean mainFrameFailed;

    DefaultWebClient(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleOtherApp(view, request.getUrl().toString(), request.isForMainFrame() || request.hasGesture())
                || super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleOtherApp(view, url, true) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameFailed = false;
        agentWeb.showIndicator();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mainFrameFailed) {
            agentWeb.uiController.onShowMainFrame();
        }
        agentWeb.hideIndicator();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mainFrameFailed = true;
            agentWeb.uiController.onMainFrameError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Before API 23 only this form is called, and only for the main frame.
        if (Build.VERSION.SDK_INT < 23) {
            mainFrameFailed = true;
            agentWeb.uiController.onMainFrameError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /** True when url is not for the web view; it then opens in another app, if the user agrees. */
    private boolean handleOtherApp(WebView view, String url, boolean userAction) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "blob":
            case "javascript":
                return false;
            default:
                break;
        }
        if (!agentWeb.interceptUnknownUrl) {
            return false;
        }
        // Only links the user followed may leave; others (such as ads redirecting) are dropped.
        if (userAction) {
            Intent intent;
            try {
                intent = "intent".equalsIgnoreCase(scheme) ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } catch (URISyntaxException e) {
                return true;
            }
            // A page may only start what a browser could: no explicit component.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            Runnable open = () -> {
                try {
                    agentWeb.activity.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException ignored) {
                    // No app takes the link; the page stays as it is.
                }
            };
            if (agentWeb.openOtherPageWays == OpenOtherPageWays.ASK) {
                agentWeb.uiController.onOpenPagePrompt(view, url, open);
            } else {
                open.run();
            }
        }
        return true;
    }
}
