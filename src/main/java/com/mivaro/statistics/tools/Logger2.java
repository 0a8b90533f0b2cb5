/*
 * Static logging facade that writes to android.util.Log under one fixed tag and drops every
 * message while enabled is false. Most methods are aliases that route to debug, info or error. A
 * change to one of those three therefore also covers its aliases.
 */
package com.mivaro.statistics.tools;

import android.content.Context;
import android.util.Log;

/**
 * 统计SDK日志输出，enabled为false时不输出
 */
public final class Logger2 {
    /**
     * 是否输出日志，由StatisticsService.setDebug设置
     */
    public static boolean enabled = false;

    /**
     * Every message from this SDK uses this single tag, so filtering logcat by it shows all of
     * them.
     */
    private static final String TAG = "Cloudytrace";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null".
        if (enabled)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Throwable e) {
        if (enabled)
            Log.d(TAG, String.valueOf(e), e);
    }

    public static void debug(String msg, Throwable e) {
        // Here msg is passed unchanged, unlike the single-argument forms, which convert it with
        // String.valueOf.
        if (enabled)
            Log.d(TAG, msg, e);
    }

    public static void info(String msg) {
        if (enabled)
            Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        if (enabled)
            Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (enabled)
            Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        if (enabled)
            Log.e(TAG, msg, e);
    }

    public static void error(Throwable e) {
        // The exception's toString text is used as the message, and the stack trace is attached.
        if (enabled)
            Log.e(TAG, String.valueOf(e), e);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(Context context, String msg) {
        // The class name is built before enabled is checked, so context must not be null even
        // while logging is off. The output looks like "MainActivity's full class name:msg".
        debug(context.getClass().getName() + ":" + msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void logExceptionWithMessage(String msg, Throwable e) {
        // Behaves the same as error(msg, e), with its own enabled check.
        if (enabled)
            Log.e(TAG, msg, e);
    }

    public static void exception(Throwable e) {
        error(e);
    }

    public static void printException(Throwable e) {
        error(e);
    }

    /**
     * WebView相关的调试日志
     */
    public static void c(String msg) {
        debug(msg);
    }

    /**
     * WebView相关的错误日志
     */
    public static void f(String msg) {
        error(msg);
    }
}
