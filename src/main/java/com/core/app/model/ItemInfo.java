/*
 * Plain holder pairing a URL with its resolution and a selection flag.
 */
package com.core.app.model;

public class ItemInfo {
    public boolean selected;
    public String resolution;
    public String url;
}
