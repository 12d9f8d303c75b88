package com.core.app.callback;

/**
 * Receives per-item events, each identified only by its list position.
 */
public interface IndexCallback {
    void onItemLoaded(int index);
    void onItemClicked(int index);
    void onItemRemoved(int index);
    void onItemChanged(int index);
}
