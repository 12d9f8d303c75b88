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

/**
 * Thread that probes one page URL with a GET request and reports media it finds through the
 * abstract callbacks. The pending field counts probes that passed the URL filter.
 */
public abstract class VideoSniffer extends Thread {
    /**
     * Shared by every sniffer and only read: each probe sends a copy, to which its own Cookie and
     * Referer are added.
     */
    public static Map<String, String> HEADERS = new HashMap();
    private String cookie;
    private Context context;
    private String folder;
    private int pending;
    private String referer;
    private String title;
    private String url;

    static {
        HEADERS.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
    }

    public VideoSniffer(Context con, String pageUrl, String folder2, String mTitle, String cookie2, String referer2) {
        this.context = con;
        this.url = pageUrl;
        this.folder = folder2;
        this.title = mTitle;
        this.pending = 0;
        this.cookie = cookie2;
        this.referer = referer2;
    }

    private SniffResult fetch(String url2) {
        return fetchResponse(url2, new HashMap<>(HEADERS), 1);
    }

    /**
     * The level argument counts request hops, starting at 1. The result holds empty headers and
     * the requested URL when the filter rejects the URL, when the hop limit is reached, or when an
     * IOException occurs.
     */
    private SniffResult fetchResponse(String url2, Map<String, String> headers, int level) {
        boolean https;
        boolean filterIn;
        // The lowercased copy is used only for the protocol check and the filter match. The
        // connection itself opens url2 unchanged.
        String url3 = url2.toLowerCase();
        if (!TextUtils.isEmpty(this.cookie)) {
            headers.put("Cookie", this.cookie);
            headers.put("Referer", this.referer);
        }
        try {
            https = "HTTPS".equals(new URL(url3).getProtocol().toUpperCase());
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            https = false;
        }
        // Only URLs matching one of the configured filters are probed.
        filterIn = false;
        for (String keyword : this.context.getResources().getStringArray(R.array.videourl_filters)) {
            if (url3.contains(keyword)) {
                filterIn = true;
                break;
            }
        }
        if (!filterIn) {
            return new SniffResult(new HashMap<>(), url2);
        }
        // This is incremented once per probe: redirect hops that pass the filter do not count again.
        if (level == 1) {
            this.pending++;
        }
        onSniffStart();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url2).openConnection();
            if (https) {
                ((HttpsURLConnection) conn).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            }
            if (conn != null) {
                // Automatic redirects are off so that each 302 passes through the filter and the
                // hop limit here. Other 3xx codes are returned with their own headers.
                conn.setInstanceFollowRedirects(false);
                // The connection times out after 5 s and each read after 3 s.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(3000);
                try {
                    conn.setRequestMethod("GET");
                } catch (ProtocolException e3) {
                    e3.printStackTrace();
                }
                // Request properties must be set before getHeaderFields below sends the request.
                // Setting them after the request has been sent throws IllegalStateException.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
                Map<String, List<String>> headers2 = conn.getHeaderFields();
                // Redirects are followed by hand, at most three in a row.
                if (conn.getResponseCode() == 302) {
                    // Level 1 is the first request, so a 302 seen at level 4 ends the chain with
                    // the empty result.
                    if (level >= 4) {
                        return new SniffResult(new HashMap<>(), url2);
                    }
                    SniffResult fetchResponse = fetchResponse(headers2.get("Location").get(0), headers, level + 1);
                    return fetchResponse;
                }
                // The result carries the URL of the last hop, so run reports the URL the redirects
                // ended at.
                SniffResult sniffResult = new SniffResult(headers2, url2);
                return sniffResult;
            }
        } catch (IOException e4) {
            e4.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new SniffResult(new HashMap<>(), url2);
    }

    public abstract void onMediaFound(MediaItem mediaItem);

    public abstract void onSniffDone(boolean z);

    public abstract void onSniffStart();

    public void run() {
        MediaItem item;
        Playlist existTag;
        Long img_size;
        SniffResult res = fetch(this.url);
        String url2 = res.getUrl();
        Map<String, List<String>> headers = res.getHeaders();
        // detect receives the toString of the whole header list, for example "[video/mp4]", not
        // the bare value. onSniffDone is called only when this check passes.
        if (headers != null && headers.containsKey("Content-Type") && (existTag = MediaDetector.detect(url2, headers.get("Content-Type").toString())) != null) {
            Log.e("@DetectVideoFinded", "Video" + existTag.getName() + " Link => " + this.url + "Type => " + headers.get("Content-Type").toString());
            // The first Content-Type value becomes the playlist name.
            String fileName = headers.get("Content-Type").get(0);
            boolean done = false;
            if ("m3u8".equals(existTag.getName())) {
                try {
                    M3u8Figure figure = DownloadInfoFactory.createFileInfo(url2, this.cookie, this.referer);
                    LogUtils.logError("@figureM3U8 " + figure.toString());
                    item = new MediaItem();
                    existTag.setName(fileName);
                    item.setSize(0);
                    item.setUrl(figure.getUrl());
                    item.setNote(this.folder);
                    item.setSource(this.title);
                    item.setPlaylist(existTag);
                    item.setLabel(AppUtils.getAppName());
                    Uri uri = Uri.parse(figure.getUrl());
                    ByteArrayInputStream is = new ByteArrayInputStream(figure.getPlayList().getBytes(Charsets.UTF_8));
                    try {
                        HlsPlaylistParser parser = new HlsPlaylistParser();
                        // If the playlist does not parse as a master playlist, nothing is
                        // reported.
                        item.setTags(((HlsMasterPlaylist) parser.parse(uri, is)).tags);
                        Log.e("@DetectVideoDuration = ", "Dura: => " + figure.getDuration() + " => TAG = " + item.getTags().toString());
                        onMediaFound(item);
                    } catch (Exception e2) {
                        LogUtils.logError("This is not master file");
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            } else {
                // Non-HLS media need a Content-Length header. A value that does not parse is
                // treated as 0, so the item is dropped.
                if (headers.containsKey("Content-Length")) {
                    try {
                        img_size = Long.valueOf(Long.parseLong(headers.get("Content-Length").get(0)));
                    } catch (Exception e4) {
                        img_size = 0L;
                    }
                    // The size must exceed 100000 bytes: 100000 is skipped, 100001 is reported.
                    if (img_size.longValue() > 100000) {
                        item = new MediaItem();
                        existTag.setName(fileName);
                        item.setSize(img_size.longValue());
                        item.setUrl(url2);
                        item.setNote(this.folder);
                        item.setSource(this.title);
                        item.setPlaylist(existTag);
                        item.setLabel(AppUtils.getAppName());
                        onMediaFound(item);
                    }
                }
            }
            // This is decremented once per run. done is true when pending drops to zero or below.
            int i = this.pending - 1;
            this.pending = i;
            if (i <= 0) {
                done = true;
            }
            onSniffDone(done);
        }
    }
}
