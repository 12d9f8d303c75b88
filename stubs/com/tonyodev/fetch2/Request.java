// Small replacement for the Fetch library (com.tonyodev.fetch2.Request): what to download, where to,
// with which headers.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String url;
    private final String file;
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private Extras extras = new Extras(new HashMap<>());
    private int groupId;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /**
     * As in Fetch, the id comes from the url and the file, so the same pair always gets the same id.
     */
    public int getId() {
        return url.hashCode() * 31 + file.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
