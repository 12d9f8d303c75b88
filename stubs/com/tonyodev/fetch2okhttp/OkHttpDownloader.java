// Small replacement for the Fetch library (com.tonyodev.fetch2okhttp.OkHttpDownloader): the
// Downloader that fetches over OkHttp.
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class OkHttpDownloader implements Downloader {

    private final OkHttpClient client;

    public OkHttpDownloader(FileDownloaderType fileDownloaderType) {
        this(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build(), fileDownloaderType);
    }

    /**
     * fileDownloaderType is accepted for the callers; every file is fetched over one connection.
     */
    public OkHttpDownloader(OkHttpClient client, FileDownloaderType fileDownloaderType) {
        this.client = client;
    }

    @Override
    public Downloader.Response execute(String url, Map<String, String> headers, long fromByte) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (fromByte > 0) {
            builder.header("Range", "bytes=" + fromByte + "-");
        }
        final Call call = client.newCall(builder.build());
        final okhttp3.Response response = call.execute();
        ResponseBody body = response.body();
        if (body == null) {
            response.close();
            throw new IOException("Empty response from " + url);
        }
        return new Downloader.Response(response.code(), body.contentLength(), body.byteStream(), () -> {
            call.cancel();
            response.close();
        });
    }
}
