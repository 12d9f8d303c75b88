package com.core.app.utils;

import com.core.app.model.M3u8Figure;

import java.io.IOException;

public class DownloadInfoFactory {

    public static M3u8Figure createFileInfo(String videoUrl, String name, String dir) throws IOException {
        String suitableFilePath = PathHelper.getSuitableFilePath(videoUrl, name, dir);
        String finalFilePath = PathHelper.getFinalFilePath(suitableFilePath, videoUrl);
        M3u8Figure m3u8Figure = new M3u8Figure(0.0,finalFilePath,videoUrl);
        return m3u8Figure;
    }
}
