/*
 * Single-method callback; implementers supply what runs in onAdDismissed.
 */
package com.core.app.callback;

public interface OnAdDismissedListener {
    void onAdDismissed();
}
