/*
 * Static log switch that stays off until enableLog is called, and nothing here turns it back off.
 * Each message goes to logcat and to the file logger.
 */
package com.ixraren.measure.util;

import android.util.Log;

/**
 * 测速SDK日志：enableLog后输出到logcat，并写入ApplogManager的日志文件
 */
public class MSLogUtils {

    private static final String TAG = "measure_speed";
    private static boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
            ApplogManager.getInstance().write(msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
            ApplogManager.getInstance().write(msg);
        }
    }
}
