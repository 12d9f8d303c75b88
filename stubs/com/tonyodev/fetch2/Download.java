// Small replacement for the Fetch library (com.tonyodev.fetch2.Download): a snapshot of one download
// record.
package com.tonyodev.fetch2;

import android.net.Uri;

import java.io.Serializable;

public interface Download extends Serializable {

    int getId();

    String getUrl();

    String getFile();

    Uri getFileUri();

    int getGroup();

    Status getStatus();

    /**
     * Percent done, 0-100, or -1 while the total is unknown.
     */
    int getProgress();

    long getDownloaded();

    /**
     * Size in bytes, -1 while unknown.
     */
    long getTotal();

    /**
     * Time the record was made, in ms since the epoch.
     */
    long getCreated();

    Request getRequest();
}
