// Stand-in for AgentWeb's com.just.agentweb.AgentWebView (the library is not served): a WebView
// that keeps JavaScript added with addInjectJavaScript and runs it whenever a page finishes.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class AgentWebView extends WebView {
    private final List<String> injectScripts = new ArrayList<>();

    public AgentWebView(Context context) {
        super(context);
    }

    public AgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addInjectJavaScript(String script) {
        if (script != null) {
            injectScripts.add(script);
        }
    }

    @Override
    public void setWebViewClient(android.webkit.WebViewClient client) {
        // The given client still gets every callback; the scripts run after its onPageFinished.
        MiddlewareWebClientBase injector = new MiddlewareWebClientBase() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                for (String script : injectScripts) {
                    view.evaluateJavascript(script, null);
                }
            }
        };
        injector.setDelegate(client);
        super.setWebViewClient(injector);
    }
}
