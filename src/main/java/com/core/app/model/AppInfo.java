/*
 * Serializable app entry with activity, name, key, id, icon and a long delay, read by Gson from
 * JSON fields of the same names.
 */
package com.core.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppInfo implements Serializable {

    @SerializedName("activity")
    public String activity;

    @SerializedName("name")
    public String name;

    @SerializedName("key")
    public String key;

    @SerializedName("id")
    public String id;

    @SerializedName("delay")
    public long delay;

    @SerializedName("icon")
    public String icon;
}
