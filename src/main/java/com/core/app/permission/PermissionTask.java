package com.core.app.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.core.app.ui.base.BaseActivity;
import com.easy.all.videodownloader2021.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PermissionHandler for a single task: subclasses only say what to do once the permission is
 * granted. A rationale case asks the system again, and a denial is reported with a toast.
 */
public abstract class PermissionTask extends PermissionHandler {
    private final Activity activity;

    /**
     * Like PermissionHandler, the activity must be a BaseActivity, and this task replaces any
     * handler registered earlier.
     */
    public PermissionTask(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Runs once every requested permission is granted, at once or after the system dialog.
     */
    public abstract void onPermissionGranted();

    /**
     * WRITE_EXTERNAL_STORAGE is declared only up to API 29 and is never granted after it; downloads
     * go to app storage there, so it counts as granted.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                continue;
            }
            needed.add(permission);
        }

        if (needed.isEmpty()) {
            onAllGranted();
        } else {
            super.requestPermissions(needed.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onShowRationale() {
        requestSystemPermissions();
    }

    @Override
    public void onAllGranted() {
        onPermissionGranted();
    }

    @Override
    public void onPermissionDenied() {
        ((BaseActivity) activity).showToastRes(R.string.permission_denied);
    }

    @Override
    public void onPermissionPermanentlyDenied() {
        ((BaseActivity) activity).showToastRes(R.string.permission_denied_settings);
    }
}
