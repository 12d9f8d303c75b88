package com.core.app.callback;

import com.core.app.model.MediaItem;

/**
 * Reports that one media item was picked or opened.
 */
public interface ItemChangeCallback {
    void onItemPicked(MediaItem item);
    void onItemOpened(MediaItem item);
}
