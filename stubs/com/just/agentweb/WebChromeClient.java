// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient (the library is not served): the app's
// own chrome client, installed at the end of AgentWeb's chrome chain.
package com.just.agentweb;

public class WebChromeClient extends MiddlewareWebChromeBase {
}
