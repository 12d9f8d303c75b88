/*
 * Serializable media entry read by Gson. The JSON key is_video maps to isVideo; the other fields
 * share their key names.
 */
package com.core.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoItem implements Serializable {

    @SerializedName("url")
    public String url;

    @SerializedName("cover")
    public String cover;

    @SerializedName("label")
    public String label;

    @SerializedName("is_video")
    public boolean isVideo;
}
