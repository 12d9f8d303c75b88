/*
 * Drives a runtime permission request for one activity and reports the outcome through four
 * abstract callbacks. The constructor registers the handler with the activity, which must be a
 * BaseActivity, so that the activity forwards system permission results to
 * onRequestPermissionsResult. requestPermissions remembers the permissions and request code, then
 * either reports all granted, asks for a rationale, or starts the system dialog.
 * requestSystemPermissions reuses the remembered values, so it must follow a requestPermissions
 * call, for example from onShowRationale.
 */
package com.core.app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.core.app.ui.base.BaseActivity;

public abstract class PermissionHandler implements ActivityCompat.OnRequestPermissionsResultCallback {
    private Activity activity;
    /**
     * Shared by the request and result paths. It keeps its last value when a loop sees no entries,
     * so an empty permission array reports onAllGranted only if a previous run left it true.
     */
    private boolean allGranted;
    private int requestCode;
    private String[] permissions;

    protected PermissionHandler(Activity activity) {
        this.activity = activity;
        ((BaseActivity) activity).setPermissionHandler(this);
    }

    private boolean isDenied(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(String permission, int requestCode) {
        this.requestPermissions(new String[]{permission}, requestCode);
    }

    public void requestPermissions(String permissions[], int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;

        // Stops at the first denied permission. For [A, B] with A granted and B denied without a
        // rationale, allGranted goes true then false, the system dialog opens, and onAllGranted is
        // not called.
        for (String permission : permissions) {
            if (isDenied(permission)) {
                allGranted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    onShowRationale();
                } else {
                    // Asks for the whole remembered array, including permissions that are already
                    // granted.
                    requestSystemPermissions();
                }

                break;
            } else {
                allGranted = true;
            }
        }

        if (allGranted) {
            onAllGranted();
        }
    }

    public void requestSystemPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public abstract void onShowRationale();

    public abstract void onAllGranted();

    public abstract void onPermissionDenied();

    public abstract void onPermissionPermanentlyDenied();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first non-granted entry decides the outcome and ends the loop.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allGranted = true;
            } else {
                allGranted = false;
                // After a refusal, no rationale being due is treated as the user choosing not to
                // be asked again, so it is reported as permanent.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    onPermissionPermanentlyDenied();
                } else {
                    onPermissionDenied();
                }
                break;
            }
        }

        if (allGranted) {
            onAllGranted();
        }
    }
}
