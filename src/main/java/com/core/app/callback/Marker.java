package com.core.app.callback;

/**
 * Marker interface; declares no members.
 */
public interface Marker {
}
