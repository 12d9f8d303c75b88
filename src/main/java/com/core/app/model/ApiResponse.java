/*
 * Gson target for a response that carries a success flag, a numeric code, and a nested VideoData
 * holding media and cover URLs.
 */
package com.core.app.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public VideoData data;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing ApiResponse.
     */
    public class VideoData {

        @SerializedName("waterMarkUrl")
        public String waterMarkUrl;

        @SerializedName("videoCover")
        public String videoCover;

        @SerializedName("musicUrl")
        public String musicUrl;

        @SerializedName("musicCover")
        public String musicCover;

        @SerializedName("noWaterMarkUrl")
        public String noWaterMarkUrl;
    }
}
