// Small replacement for the Fetch library (com.tonyodev.fetch2core.Extras): string key/value pairs kept with a request.
package com.tonyodev.fetch2core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Extras implements Serializable {

    private static final long serialVersionUID = 1L;
    private final HashMap<String, String> data;

    public Extras(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public String getString(String key, String defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }

    public Map<String, String> getMap() {
        return new HashMap<>(data);
    }
}
