/*
 * Gson target holding just the integer status of a response; VideoListResponse extends it.
 */
package com.core.app.model;

import com.google.gson.annotations.SerializedName;

public class StatusResult {

    @SerializedName("status")
    public int status;
}
