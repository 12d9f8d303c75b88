/*
 * Single-method callback invoked once the user confirms an action.
 */
package com.core.app.callback;

public interface ConfirmCallback {
    void onConfirmed();
}
