// Stand-in for AgentWeb's com.just.agentweb.WebViewClient (the library is not served): the app's
// own web view client, installed at the end of AgentWeb's client chain.
package com.just.agentweb;

public class WebViewClient extends MiddlewareWebClientBase {
}
