// Stand-in for the fastaccess PermissionHelper library's OnPermissionCallback.
package com.fastaccess.permission.base.callback;

/**
 * The PermissionHelper stub calls only onPermissionGranted and onPermissionDeclined.
 */
public interface OnPermissionCallback {
    void onPermissionGranted(String[] permissionName);

    void onPermissionDeclined(String[] permissionName);

    void onPermissionPreGranted(String permissionsName);

    void onPermissionNeedExplanation(String permissionName);

    void onPermissionReallyDeclined(String permissionName);

    void onNoPermissionNeeded();
}
