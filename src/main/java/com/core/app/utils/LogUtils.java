/*
 * Logging helpers: objects go out as JSON through one shared Gson at error level, and events go to
 * Firebase Analytics.
 */
package com.core.app.utils;

import android.os.Bundle;
import android.util.Log;

import com.core.app.ApplicationImpl;
import com.google.firebase.analytics.FirebaseAnalytics;

public class LogUtils {

    private static com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();

    public static void logObject(Object obj) {
        Log.e("InstaTag", jsonSerializer.toJson(obj));
    }

    public static void logAnalyticsEvent(String key, String value) {
        // The event name joins key and value, e.g. "download" and "video" give "download_video",
        // with the value also put in the bundle.
        String event = key + "_" + value;
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        FirebaseAnalytics.getInstance(ApplicationImpl.getContext()).logEvent(event, bundle);
    }

    public static void logError(String message) {
        Log.e("InstaTag", message);
    }
}
