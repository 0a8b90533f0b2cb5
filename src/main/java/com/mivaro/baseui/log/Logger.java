/*
 * Static pass-through to logcat at info and error level, with a caller-given tag.
 */
package com.mivaro.baseui.log;

import android.util.Log;

/**
 * 静态日志入口，输出到 logcat
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
