/*
 * Static helpers that read this app's own state from the platform: whether its process is
 * currently foreground or visible, plus its label, channel meta-data, version name and version
 * code from the package manager. The label and version getters share getPackageInfo. Every getter
 * catches all exceptions and falls back to an empty string, so callers see a blank value instead
 * of a failure.
 */
package com.mivaro.statistics.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mivaro.statistics.tools.Logger2;

import java.util.List;

public final class AppInfo {



    /**
     * app是否在后台
     */
    public static boolean isInBackground(Context context) {

        // Finds this process's entry by pid. Any importance other than foreground or visible
        // counts as background. If the process list is null or has no entry for this pid, the
        // method returns false.
        boolean isInBackground = false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

        if (runningProcesses != null) {

            int myPid = android.os.Process.myPid();

            for (ActivityManager.RunningAppProcessInfo procInfo : runningProcesses) {

                if (procInfo.pid == myPid) {

                    Logger2.debug("后台判断appProcess.importance=" + procInfo.importance);
                    isInBackground = (procInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && procInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);

                    break;
                }
            }
        }

        return isInBackground;
    }



    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        String name = "";

        try {
            PackageInfo packageInfo = getPackageInfo(context);
            name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
        }

        return name;
    }



    /**
     * 获取设置的channel
     */
    public static String getChannel(Context context) {
        // Reads the channel key from the application meta-data. A missing bundle makes get throw,
        // which is caught. A missing key yields null. Both cases end as an empty string.
        Object channelMetaData = "";

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle mBundle = appInfo.metaData;
            channelMetaData = mBundle.get("Suning_MobAd_CHANNEL");
        } catch (Exception e) {
        }

        return channelMetaData == null ? "" : channelMetaData.toString();
    }



    /**
     * 获取应用版本名
     */
    public static String getVersionName(Context context) {
        String name = "";

        try {
            PackageInfo packageInfo = getPackageInfo(context);
            name = packageInfo.versionName;
        } catch (Exception e) {
        }

        return name;
    }



    /**
     * 获取应用版本号
     */
    public static String getVersionCode(Context context) {
        String code = "";

        try {
            PackageInfo packageInfo = getPackageInfo(context);
            // versionCode is an int, turned into text by concatenating it with an empty string.
            code = packageInfo.versionCode + "";
        } catch (Exception e) {
        }

        return code;
    }



    /**
     * 获取PackageInfo信息
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 request the basic package data, which already includes versionName, versionCode
        // and applicationInfo used by the getters above.
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(context.getPackageName(), 0);
    }
}
