package com.core.app.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches an HLS playlist for DownloadInfoFactory: downloadPlaylist downloads its text,
 * resolveProgressiveUris checks it and makes its PROGRESSIVE-URI attributes absolute, since they
 * are later used as download URLs as they are.
 */
public class PathHelper {
    /**
     * A playlist is small; anything larger is not one and is not read into memory.
     */
    private static final int MAX_PLAYLIST_BYTES = 2 * 1024 * 1024;
    private static final Pattern PROGRESSIVE_URI = Pattern.compile("PROGRESSIVE-URI=\"([^\"]*)\"");

    /**
     * Downloads the text at videoUrl with a GET request. Cookie and Referer are sent only when not
     * empty. A response code other than 2xx throws IOException.
     */
    public static String downloadPlaylist(String videoUrl, String cookie, String referer) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(videoUrl).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (!TextUtils.isEmpty(referer)) {
                conn.setRequestProperty("Referer", referer);
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + videoUrl);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    if (out.size() > MAX_PLAYLIST_BYTES) {
                        throw new IOException("Playlist too large: " + videoUrl);
                    }
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Text that does not start with #EXTM3U (after an optional byte order mark) throws
     * IOException. PROGRESSIVE-URI values that do not parse as URIs are left unchanged.
     */
    public static String resolveProgressiveUris(String playlist, String videoUrl) throws IOException {
        String text = playlist.startsWith("\uFEFF") ? playlist.substring(1) : playlist;
        if (!text.trim().startsWith("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + videoUrl);
        }
        URI base;
        try {
            base = new URI(videoUrl);
        } catch (URISyntaxException e) {
            return text;
        }
        Matcher matcher = PROGRESSIVE_URI.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String value = matcher.group(1);
            try {
                value = base.resolve(value).toString();
            } catch (IllegalArgumentException e) {
                // Kept as it is.
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement("PROGRESSIVE-URI=\"" + value + "\""));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
