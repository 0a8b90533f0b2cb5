/*
 * Process helpers. getProcessName finds this process's pid in ActivityManager's running-process
 * list, and isBackground delegates to NetworkUtils2.
 */
package com.mivaro.maa.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用进程相关
 */
public final class AppUtils {

    /**
     * 进程名
     */
    public static final class ProcessNames {
        /**
         * 不做代理健康检查的进程，为空时不排除任何进程
         */
        public static String excluded = "";
    }

    /**
     * 当前进程名，取不到时返回空串
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The process list can be null, and that case falls through to the empty-string result.
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when the list is null or no entry matches the pid.
        return "";
    }

    public static boolean isBackground(Context context) {
        return NetworkUtils2.isAppInBackground(context);
    }
}
