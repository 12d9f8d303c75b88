package com.core.app.sniff;

import java.util.List;
import java.util.Map;

/**
 * Result of one probe: the URL of the last request hop and the response headers it returned
 * (empty when the URL was filtered out or the request failed).
 */
public class SniffResult {
    private final Map<String, List<String>> headers;
    private final String url;

    public SniffResult(Map<String, List<String>> headers, String url) {
        this.headers = headers;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
