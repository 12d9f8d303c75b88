package com.core.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.easy.all.videodownloader2021.R;

import java.text.DecimalFormat;

/** Utility functions for Formats */
public final class FormatUtils {

  /**
   * Formats download speed
   *
   * @param context context
   * @param downloadSpeed download speed in bytes to format
   * @return formatted download speed based on the value
   */
  public static String formatSpeed(Context context, long downloadSpeed) {
    if (downloadSpeed < 0) return "";
    int KBFACTOR = 1000, MBFACTOR = 1000;

    double downloadKB = ((double) downloadSpeed / KBFACTOR);
    double downloadMB = (downloadKB / MBFACTOR);
    DecimalFormat decimalFormat = new DecimalFormat(".##");
    if (downloadMB >= 1) {
      return context.getString(R.string.download_speed_mb, decimalFormat.format(downloadMB));
    } else if (downloadKB >= 1) {
      return context.getString(R.string.download_speed_kb, decimalFormat.format(downloadKB));
    } else {
      return context.getString(R.string.download_speed_bytes, downloadSpeed);
    }
  }

  /**
   * Formats time remaining
   *
   * @param context context
   * @param timeRemaining time duration in milliseconds to format
   * @return formatted time remaining in hr, min, sec
   */
  public static String formatEta(Context context, long timeRemaining) {
    if (timeRemaining < 0) return "";
    int SECONDS = 60, MILLIS = 1000;
    int seconds = (int) (timeRemaining / (MILLIS));
    long minutes = seconds / SECONDS;
    seconds = seconds - (int) ((minutes * SECONDS));
    long hours;

    if (minutes >= SECONDS) {
      hours = minutes / SECONDS;
      minutes = minutes - (hours * SECONDS);
      return context.getString(
          R.string.download_eta_hrs, hours, minutes, seconds);
    } else if (minutes > 0) {
      return context.getString(R.string.download_eta_min, minutes, seconds);
    } else {
      return context.getString(R.string.download_eta_sec, seconds);
    }
  }

  /**
   * Get file extension from mime type
   */
  public static String getMimeExtension(Context context, Uri uri) {
    ContentResolver cR = context.getContentResolver();
    MimeTypeMap mime = MimeTypeMap.getSingleton();
    String type = mime.getExtensionFromMimeType(cR.getType(uri));
    return type == null ? "*/*" : type;
  }
}
