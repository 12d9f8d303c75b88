/*
 * @SerializedName maps the JSON keys apiKey and endPoint onto these two string fields.
 */
package com.core.app.model;

import com.google.gson.annotations.SerializedName;

public class ApiConfig {

    @SerializedName(value = "apiKey")
    public String apiKey;

    @SerializedName(value = "endPoint")
    public String endPoint;

}
