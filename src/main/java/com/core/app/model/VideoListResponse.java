/*
 * Adds the VideoItem list, read from the JSON key url, to the inherited status field.
 */
package com.core.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResponse extends StatusResult {

    @SerializedName("url")
    public List<VideoItem> urls;
}
