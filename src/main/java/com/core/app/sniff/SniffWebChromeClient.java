package com.core.app.sniff;

import com.just.agentweb.WebChromeClient;

/**
 * Default chrome client of the in-app browser: the web view's own handling (titles, progress,
 * JavaScript dialogs) with nothing added.
 */
public class SniffWebChromeClient extends WebChromeClient {
    public SniffWebChromeClient() {
    }
}
