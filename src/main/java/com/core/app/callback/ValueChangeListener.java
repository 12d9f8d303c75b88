/*
 * Single-method callback that receives a changed value as a String.
 */
package com.core.app.callback;

public interface ValueChangeListener {
    void onValueChanged(String value);
}
