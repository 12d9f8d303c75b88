// Stand-in for AgentWeb's com.just.agentweb.IWebLayout (the library is not served): a layout that
// holds the web view; AgentWeb hosts the layout and drives the web view inside it.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
