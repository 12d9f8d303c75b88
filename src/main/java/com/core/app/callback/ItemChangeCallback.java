package com.core.app.callback;

import com.core.app.model.MediaItem;

/**
 * Reports either an update or a deletion of one media item.
 */
public interface ItemChangeCallback {
    void onItemUpdated(MediaItem item);
    void onItemDeleted(MediaItem item);
}
