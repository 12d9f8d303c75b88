/*
 * Asks the Android media scanner to index one file so other apps can see it, logging the path when
 * the scan completes; any exception thrown while starting the scan is swallowed.
 */
package com.core.app.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MediaScanner {

    public static void scanFile(Context context, String path) {
        try {
            List<String> paths = new ArrayList<>();
            paths.add(path);
            MediaScannerConnection.scanFile(context, paths.toArray(new String[paths.size()]), null,
                    (path1, uri) -> Log.d("SCAN COMPLETED: ", path1));
        } catch (Exception e) {

        }
    }
}
