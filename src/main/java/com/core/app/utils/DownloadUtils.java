/*
 * Turns a media list into Fetch download requests and supplies the storage paths and flags those
 * downloads use. buildRequests gets each item's target file from buildDownloadPath, which builds
 * on getDownloadDirectory. It also tags each request with an isVideo extra, which isVideoDownload
 * later reads back from a finished Download.
 */
package com.core.app.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.core.app.model.MediaItem;
import com.core.app.model.MediaList;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Extras;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadUtils {

    public static String getFileExtension(String url) {
        // Returns empty when there is no dot or the last dot is the first character: "clip.mp4"
        // gives "mp4", ".nomedia" gives "".
        if (url.lastIndexOf(".") < 1) return "";
        return url.substring(url.lastIndexOf(".") + 1);
    }

    public static List<Request> buildRequests(Context context, MediaList mediaList, int groupId) {
        List<Request> requestList = new ArrayList<>();

        for (MediaItem mediaItem : mediaList.getItems()) {
            final Request request = new Request(mediaItem.getUrl(), buildDownloadPath(mediaItem.getUrl(), context));
            // User-Agent and Referer are only added when the item's cover value, sent as the
            // Cookie header, is non-empty.
            if (!TextUtils.isEmpty(mediaItem.getCover())) {
                request.addHeader("Cookie", mediaItem.getCover());
                if (!TextUtils.isEmpty(mediaItem.getThumb())) {
                    request.addHeader("User-Agent", mediaItem.getThumb());
                }
                if (!TextUtils.isEmpty(mediaItem.getSubtitle())) {
                    request.addHeader("Referer", mediaItem.getSubtitle());
                }
            }

            Map<String, String> map = new HashMap<>();
            // Stored as the text "true" or "false" because isVideoDownload compares the extra
            // against the string "true".
            map.put("isVideo", mediaItem.isEnabled() ? "true" : "false");
            request.setExtras(new Extras(map));
            request.setGroupId(groupId);
            requestList.add(request);
        }
        return requestList;
    }

    public static String buildDownloadPath(String path, Context context) {
        Uri uri = Uri.parse(path);
        // The millisecond prefix keeps repeat downloads of the same last path segment apart, e.g.
        // segment clip.mp4 at time 1700000000000 becomes 1700000000000_clip.mp4 under
        // DownloadList.
        String prefix = System.currentTimeMillis() + "_";
        String fileName = prefix + uri.getLastPathSegment();
        return getDownloadDirectory(context) + "/DownloadList/" + fileName;
    }

    public static String getDownloadDirectory(Context context) {
        String dir = "";
        // Up to Q (include Q)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Shared external storage folder, created on first use by getDefaultDirectory.
            dir = getDefaultDirectory().getAbsolutePath();
        }
        // After Q
        else {
            // App-specific downloads folder; its subfolder name has a space that the older
            // branch's name lacks.
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/All Insta Video";
        }
        return dir;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static boolean isVideoDownload(Download download) {
        // Requests without the extra default to "true", so they count as video downloads.
        String isVideo = download.getRequest().getExtras().getString("isVideo", "true");
        return "true".equals(isVideo);
    }

    private static File getDefaultDirectory() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "All InstaVideo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
