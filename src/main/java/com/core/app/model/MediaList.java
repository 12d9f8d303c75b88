/*
 * Serializable wrapper around a list of MediaItem. items is public, is also reachable through the
 * getter and setter, and starts as null.
 */
package com.core.app.model;

import java.io.Serializable;
import java.util.List;

public class MediaList implements Serializable {
    public List<MediaItem> items;

    public List<MediaItem> getItems() {
        return items;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }
}
