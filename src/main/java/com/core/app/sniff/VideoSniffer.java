/*
 * Probes a detected URL on its own thread to decide whether it points to downloadable media, and
 * reports each find to a subclass. run() sends one GET through fetchResponse. That method skips
 * URLs matching no configured filter, follows 302 redirects by hand and returns the last URL with
 * its response headers. run() passes that URL and the Content-Type to MediaDetector: HLS playlists
 * are expanded through DownloadInfoFactory and parsed for tags, and other media is reported only
 * when large enough. The pending counter is raised once per filtered probe and lowered after each
 * match, and it decides the flag given to onSniffDone.
 */
package com.core.app.sniff;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.core.app.model.M3u8Figure;
import com.core.app.model.MediaItem;
import com.core.app.model.Playlist;
import com.core.app.utils.AppUtils;
import com.core.app.utils.DownloadInfoFactory;
import com.core.app.utils.LogUtils;
import com.core.app.utils.MediaDetector;
import com.easy.all.videodownloader2021.R;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.common.base.Charsets;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public abstract class VideoSniffer extends Thread {
    /**
     * Shared by every sniffer and only read: each probe sends a copy, to which its own Cookie and
     * Referer are added.
     */
    public static Map<String, String> HEADERS = new HashMap<>();
    /**
     * Sent as the Cookie header, together with referer as Referer, only when non-empty. It is also
     * handed to DownloadInfoFactory for playlists.
     */
    private String cookie;
    private Context context;
    private String pageUrl;
    /**
     * Counts probes that passed the filter and are not yet matched: raised in fetchResponse at
     * level 1, lowered in run after a match.
     */
    private int pending;
    private String referer;
    private String title;
    private String url;

    static {
        HEADERS.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
    }

    public VideoSniffer(Context context, String url, String pageUrl, String title, String cookie, String referer) {
        this.context = context;
        this.url = url;
        this.pageUrl = pageUrl;
        this.title = title;
        this.pending = 0;
        this.cookie = cookie;
        this.referer = referer;
    }

    /**
     * Starts a probe at level 1, the only level that counts toward pending, on a fresh copy of the
     * shared headers.
     */
    private SniffResult fetch(String url) {
        return fetchResponse(url, new HashMap<>(HEADERS), 1);
    }

    /**
     * level is the request's place in a redirect chain, starting at 1. A filter miss, a failed
     * connection or too many redirects all give an empty header map with the URL as given, which
     * run() treats as no match.
     */
    private SniffResult fetchResponse(String url, Map<String, String> headers, int level) {
        boolean https;
        boolean filterIn;
        // The lowercased copy is used only for the protocol check and the filter match. The
        // connection itself opens url unchanged.
        String lowerUrl = url.toLowerCase();
        // Written into the map passed in, so every redirect hop sends the same Cookie and Referer.
        if (!TextUtils.isEmpty(this.cookie)) {
            headers.put("Cookie", this.cookie);
            headers.put("Referer", this.referer);
        }
        try {
            // A malformed URL counts as not HTTPS; new URL(url) below then throws, and the probe
            // ends in the IOException path.
            https = "HTTPS".equals(new URL(lowerUrl).getProtocol().toUpperCase());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            https = false;
        }
        // Only URLs matching one of the configured filters are probed.
        filterIn = false;
        for (String keyword : this.context.getResources().getStringArray(R.array.videourl_filters)) {
            if (lowerUrl.contains(keyword)) {
                filterIn = true;
                break;
            }
        }
        if (!filterIn) {
            return new SniffResult(new HashMap<>(), url);
        }
        // This is incremented once per probe: redirect hops that pass the filter do not count again.
        if (level == 1) {
            this.pending++;
        }
        // Fires for every hop that passes the filter, redirects included, so one probe can call it
        // several times.
        onSniffStart();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (https) {
                ((HttpsURLConnection) conn).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            }
            if (conn != null) {
                // Automatic following is off so that a 302 reaches the check below and its
                // Location target goes through the filter again.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(3000);
                try {
                    conn.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
                Map<String, List<String>> responseHeaders = conn.getHeaderFields();
                // Redirects are followed by hand, at most three in a row.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                    // Levels 1 to 3 may redirect; a 302 at level 4 ends the chain with empty
                    // headers. Example: A redirects to B, B to C, C to D, and a further 302 from D
                    // is dropped.
                    if (level >= 4) {
                        return new SniffResult(new HashMap<>(), url);
                    }
                    return fetchResponse(responseHeaders.get("Location").get(0), headers, level + 1);
                }
                // Any other status, including other redirect codes, returns its headers as they
                // are.
                return new SniffResult(responseHeaders, url);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new SniffResult(new HashMap<>(), url);
    }

    public abstract void onMediaFound(MediaItem mediaItem);

    public abstract void onSniffDone(boolean allDone);

    public abstract void onSniffStart();

    /**
     * Runs the whole probe, so the callbacks fire on this thread. When the response has no
     * Content-Type or MediaDetector returns null, nothing is reported, not even onSniffDone.
     */
    public void run() {
        MediaItem item;
        Playlist playlist;
        long size;
        SniffResult res = fetch(this.url);
        String finalUrl = res.getUrl();
        Map<String, List<String>> headers = res.getHeaders();
        // detect receives the toString form of the whole Content-Type value list, while the name
        // set below uses only its first value.
        if (headers != null && headers.containsKey("Content-Type") && (playlist = MediaDetector.detect(finalUrl, headers.get("Content-Type").toString())) != null) {
            Log.e("@DetectVideoFinded", "Video" + playlist.getName() + " Link => " + this.url + "Type => " + headers.get("Content-Type").toString());
            String contentType = headers.get("Content-Type").get(0);
            boolean done = false;
            // For HLS, the final URL is resolved into an M3u8Figure whose playlist text is parsed
            // as a master playlist. The item takes the figure's URL, size 0 and that playlist's
            // tags.
            if ("m3u8".equals(playlist.getName())) {
                try {
                    M3u8Figure figure = DownloadInfoFactory.createFileInfo(finalUrl, this.cookie, this.referer);
                    LogUtils.logError("@figureM3U8 " + figure.toString());
                    item = new MediaItem();
                    playlist.setName(contentType);
                    item.setSize(0);
                    item.setUrl(figure.getUrl());
                    item.setNote(this.pageUrl);
                    item.setSource(this.title);
                    item.setPlaylist(playlist);
                    item.setLabel(AppUtils.getAppName());
                    Uri uri = Uri.parse(figure.getUrl());
                    ByteArrayInputStream is = new ByteArrayInputStream(figure.getPlayList().getBytes(Charsets.UTF_8));
                    try {
                        HlsPlaylistParser parser = new HlsPlaylistParser();
                        item.setTags(((HlsMasterPlaylist) parser.parse(uri, is)).tags);
                        Log.e("@DetectVideoDuration = ", "Dura: => " + figure.getDuration() + " => TAG = " + item.getTags().toString());
                        onMediaFound(item);
                    } catch (Exception e) {
                        LogUtils.logError("This is not master file");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (headers.containsKey("Content-Length")) {
                    try {
                        size = Long.parseLong(headers.get("Content-Length").get(0));
                    } catch (Exception e) {
                        size = 0;
                    }
                    // The size is in bytes. Example: a length of 2500000 is reported, while 80000
                    // or a non-number (read as 0) is skipped.
                    if (size > 100000) {
                        item = new MediaItem();
                        playlist.setName(contentType);
                        item.setSize(size);
                        item.setUrl(finalUrl);
                        item.setNote(this.pageUrl);
                        item.setSource(this.title);
                        item.setPlaylist(playlist);
                        item.setLabel(AppUtils.getAppName());
                        onMediaFound(item);
                    }
                }
            }
            // Lowered only on this matched path. onSniffDone runs after either branch, whether or
            // not an item was found, with done true once pending reaches zero or below.
            if (--this.pending <= 0) {
                done = true;
            }
            onSniffDone(done);
        }
    }
}
