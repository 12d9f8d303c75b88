/*
 * Case-sensitive substring check for instagram or facebook in a URL.
 */
package com.core.app.utils;

public class UrlUtils {
    public static boolean isSocialMediaUrl(String url) {
        return (url.contains("instagram")|| url.contains("facebook"));
    }
}
