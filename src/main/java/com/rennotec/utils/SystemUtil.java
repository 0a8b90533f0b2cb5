/*
 * Static helpers that read the device model and this app's version code and name from the package
 * manager.
 */
package com.rennotec.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 系统信息：机型、本地版本号和版本名
 */
public class SystemUtil {

    /**
     * 手机型号，与 CommonParam 里的终端机型号比较
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 本地版本号 versionCode，取不到时为 0
     */
    public static int getLocalVersion(Context context) {
        try {
            // Looks up the app's own package with flags 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup failure is only logged; the method then falls through to return 0.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 本地版本名 versionName
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string here means the lookup failed.
        return "";
    }
}
