package com.core.app.utils;

import android.text.TextUtils;

import com.core.app.model.Playlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Classifies a sniffed response by its URL and Content-Type. The result is a Playlist named after
 * the media type ("m3u8" for HLS, otherwise the video file type such as "mp4"), holding the URL;
 * null means the response is not video.
 */
public class MediaDetector {

    private static final String[] HLS_TYPES = {
            "application/vnd.apple.mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl"
    };

    private static final String[] VIDEO_EXTENSIONS = {
            "mp4", "webm", "mkv", "3gp", "mov", "flv", "ts", "m4v", "avi"
    };

    /**
     * contentType may be the toString of a header list, for example "[video/mp4; charset=x]";
     * the first value without its parameters is used.
     */
    public static Playlist detect(String url, String contentType) {
        String type = normalizeContentType(contentType);
        String extension = getUrlExtension(url);

        String name = null;
        if (isHlsType(type) || "m3u8".equals(extension)) {
            name = "m3u8";
        } else if (type.startsWith("video/")) {
            name = videoName(type.substring("video/".length()), extension);
        } else if (isGenericType(type) && isVideoExtension(extension)) {
            // Servers often label files as plain binary; the URL's extension decides then.
            name = extension;
        }
        if (name == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        list.add(url);
        return new Playlist(name, list);
    }

    private static String normalizeContentType(String contentType) {
        if (contentType == null) {
            return "";
        }
        String type = contentType.trim();
        if (type.startsWith("[")) {
            type = type.substring(1);
        }
        if (type.endsWith("]")) {
            type = type.substring(0, type.length() - 1);
        }
        int comma = type.indexOf(',');
        if (comma >= 0) {
            type = type.substring(0, comma);
        }
        int semicolon = type.indexOf(';');
        if (semicolon >= 0) {
            type = type.substring(0, semicolon);
        }
        return type.trim().toLowerCase(Locale.US);
    }

    private static boolean isHlsType(String type) {
        for (String hlsType : HLS_TYPES) {
            if (hlsType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isGenericType(String type) {
        return type.isEmpty() || "application/octet-stream".equals(type) || "binary/octet-stream".equals(type);
    }

    private static boolean isVideoExtension(String extension) {
        for (String videoExtension : VIDEO_EXTENSIONS) {
            if (videoExtension.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "video/mp4" gives "mp4"; MIME subtypes that are not file types ("x-matroska", "quicktime",
     * "mp2t", ...) fall back to the URL's extension, then to "mp4".
     */
    private static String videoName(String subtype, String extension) {
        switch (subtype) {
            case "mp4":
            case "webm":
                return subtype;
            case "3gpp":
                return "3gp";
            case "x-matroska":
                return "mkv";
            case "quicktime":
                return "mov";
            case "x-flv":
                return "flv";
            case "mp2t":
                return "ts";
            default:
                return isVideoExtension(extension) ? extension : "mp4";
        }
    }

    /**
     * Lower-case extension of the URL's path, without query or fragment; empty if there is none.
     */
    private static String getUrlExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
