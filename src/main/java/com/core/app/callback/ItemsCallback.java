/*
 * Reports the outcome of loading video items, either as a list or as an empty result.
 */
package com.core.app.callback;

import com.core.app.model.VideoItem;

import java.util.List;

public interface ItemsCallback {
    void onItemsLoaded(List<VideoItem> items);
    void onEmpty();
}
