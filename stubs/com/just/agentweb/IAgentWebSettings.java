// Stand-in for AgentWeb's com.just.agentweb.IAgentWebSettings (the library is not served): applies
// settings to the web view AgentWeb hosts and gives them back.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
