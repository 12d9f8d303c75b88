/*
 * Downloads an M3U8 playlist using the given cookie and referer, resolves its progressive URIs
 * against the video URL, and wraps the result in an M3u8Figure that starts at 0.0.
 */
package com.core.app.utils;

import com.core.app.model.M3u8Figure;

import java.io.IOException;

public class DownloadInfoFactory {

    public static M3u8Figure createFileInfo(String videoUrl, String cookie, String referer) throws IOException {
        String playlist = PathHelper.downloadPlaylist(videoUrl, cookie, referer);
        String resolvedPlaylist = PathHelper.resolveProgressiveUris(playlist, videoUrl);
        return new M3u8Figure(0.0,resolvedPlaylist,videoUrl);
    }
}
