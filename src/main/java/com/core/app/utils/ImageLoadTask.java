/*
 * Opens one HttpURLConnection per task inside doInBackground, checks its status and hands the body
 * stream to BitmapFactory. The finally block disconnects the connection whatever the outcome, so a
 * failed request leaves nothing open.
 */
package com.core.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image off the main thread. The result is null when there is no URL or the
 * download or decoding fails; subclasses take it in onPostExecute.
 */
@SuppressWarnings("deprecation")
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private final String url;

    public ImageLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 20 s. A timeout throws SocketTimeoutException, which the catch below
            // turns into a null result instead of a hung task.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoInput(true);
            connection.connect();
            // Only exactly 200 passes; any other status, including 204 or a redirect left
            // unfollowed, returns null before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for bytes it cannot decode, so a body that is not an
                // image also ends as null without an exception.
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            LogUtils.logError("Image download failed: " + e.getMessage());
            return null;
        } finally {
            // connection is still null when new URL throws on a malformed address, hence the
            // check.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
