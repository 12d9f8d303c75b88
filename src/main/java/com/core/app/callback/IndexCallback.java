package com.core.app.callback;

/**
 * Receives a row button's action, each identified by the download id.
 */
public interface IndexCallback {
    void onRetryClicked(int downloadId);
    void onRemoveClicked(int downloadId);
    void onResumeClicked(int downloadId);
    void onPauseClicked(int downloadId);
}
