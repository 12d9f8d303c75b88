package com.core.app.callback;

import com.tonyodev.fetch2.Download;

/**
 * One method per Fetch download state; each receives the affected download.
 */
public interface DownloadListener {
    void onCancelled2(Download download);

    void onCompleted2(Download download);

    void onPaused2(Download download);

    void onDeleted2(Download download);

    void onError2(Download download);

    void onQueued2(Download download);

    void onProgress2(Download download);
}
