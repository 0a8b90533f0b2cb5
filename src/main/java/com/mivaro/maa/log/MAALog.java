/*
 * Thin gate over android.util.Log: each method logs only while the static enabled flag is true,
 * and it is false by default. String.valueOf turns a null message into the text "null".
 */
package com.mivaro.maa.log;

import android.util.Log;

/**
 * maa日志，enabled为false时不输出
 */
public final class MAALog {
    public static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (enabled)
            Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled)
            Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        if (enabled)
            Log.e(tag, String.valueOf(msg), e);
    }
}
