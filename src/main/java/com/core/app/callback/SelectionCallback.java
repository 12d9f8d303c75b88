/*
 * Callback that reports which app info entry the user selected.
 */
package com.core.app.callback;

import com.core.app.model.AppInfo;

public interface SelectionCallback {
    void onItemSelected(AppInfo item);
}
