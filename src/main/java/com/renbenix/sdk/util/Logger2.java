/*
 * Writes to Android Log: debug takes the caller's tag, error uses a fixed tag, and String.valueOf
 * logs a null message as "null".
 */
package com.renbenix.sdk.util;

import android.util.Log;

public class Logger2 {

    private static final String TAG = "renbenix_sdk";

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
