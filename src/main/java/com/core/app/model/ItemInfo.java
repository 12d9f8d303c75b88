package com.core.app.model;

/**
 * Plain holder with public fields and no serialization names; they start as false and null.
 */
public class ItemInfo {
    public boolean flag;
    public String value;
    public String label;
}
