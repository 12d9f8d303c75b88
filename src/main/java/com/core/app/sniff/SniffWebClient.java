package com.core.app.sniff;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * Middleware web client of the in-app browser. It sees each page event before the rest of the
 * chain; by default every callback (shouldOverrideUrlLoading, onReceivedError...) is passed on, so
 * an override calls super to let the event go on.
 */
public class SniffWebClient extends MiddlewareWebClientBase {
    public SniffWebClient() {
    }
}
