// Small replacement for the Fetch library (com.tonyodev.fetch2core.Downloader): opens the server
// response a download is written from.
package com.tonyodev.fetch2core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface Downloader {

    /**
     * Kept for the callers; this replacement downloads every file sequentially over one connection.
     */
    enum FileDownloaderType {
        SEQUENTIAL, PARALLEL
    }

    /**
     * Requests url with the given headers, asking for the bytes from fromByte on when it is above 0.
     */
    Response execute(String url, Map<String, String> headers, long fromByte) throws IOException;

    /**
     * An open server response; closing it (from any thread) ends the transfer.
     */
    class Response implements Closeable {
        public final int code;
        /**
         * Length of body in bytes, -1 when unknown.
         */
        public final long contentLength;
        public final InputStream body;
        private final Closeable closeable;

        public Response(int code, long contentLength, InputStream body, Closeable closeable) {
            this.code = code;
            this.contentLength = contentLength;
            this.body = body;
            this.closeable = closeable;
        }

        public boolean isSuccessful() {
            return code >= 200 && code < 300;
        }

        @Override
        public void close() throws IOException {
            closeable.close();
        }
    }
}
