/*
 * Value holding a duration, a playlist string and a URL, with getters and no setters. The
 * constructor also logs the URL through LogUtils.logError on every creation.
 */
package com.core.app.model;

import com.core.app.utils.LogUtils;

public class M3u8Figure {
    private double duration;
    private String playList;
    private String url;

    public M3u8Figure(double duration, String playList, String url) {
        this.duration = duration;
        this.playList = playList;
        this.url = url;
        LogUtils.logError("Init M3U8 Figure" + url);
    }

    public double getDuration() {
        return duration;
    }

    public String getPlayList() {
        return playList;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Quotes playList and url in single quotes; duration 2.5, playList "a" and url "b" give
     * M3U8Figure{duration=2.5, playList='a', url='b'}.
     */
    @Override
    public String toString() {
        return "M3U8Figure{" +
                "duration=" + duration +
                ", playList='" + playList + '\'' +
                ", " + "url='" + url + '\'' +
                '}';
    }
}
