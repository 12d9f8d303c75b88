package com.core.app.callback;

import com.tonyodev.fetch2.Download;

/**
 * One method per action on a downloaded file (row and menu); each receives that download.
 */
public interface DownloadListener {
    void onRepost(Download download);

    void onRename(Download download);

    void onOpen(Download download);

    void onOpenWith(Download download);

    void onShowLocation(Download download);

    void onShare(Download download);

    void onDelete(Download download);
}
