// Stand-in for the fastaccess library's PermissionHelper: permissions already held are reported
// granted, the missing ones are asked from the system and its answer, handed on by the activity's
// onRequestPermissionsResult, is reported to the activity (its OnPermissionCallback).
package com.fastaccess.permission.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.fastaccess.permission.base.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final int REQUEST_PERMISSIONS = 1;

    private final Activity activity;
    private final OnPermissionCallback callback;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
        this.callback = (OnPermissionCallback) activity;
    }

    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * This stub never calls onPermissionPreGranted, onPermissionNeedExplanation,
     * onPermissionReallyDeclined or onNoPermissionNeeded; the fastaccess library calls these in
     * its request flow.
     */
    public PermissionHelper request(String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(permissions);
        } else {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
        return this;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> declined = new ArrayList<String>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : declined).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            callback.onPermissionGranted(granted.toArray(new String[granted.size()]));
        }
        if (!declined.isEmpty()) {
            callback.onPermissionDeclined(declined.toArray(new String[declined.size()]));
        }
    }

    /** Only the overlay permission comes back through onActivityResult; the app asks for none. */
    public void onActivityForResult(int requestCode) {
    }
}
