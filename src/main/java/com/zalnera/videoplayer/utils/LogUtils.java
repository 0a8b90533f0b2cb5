/*
 * Wraps android.util.Log at debug, info and error levels under one tag; String.valueOf turns a
 * null message into the text "null".
 */
package com.zalnera.videoplayer.utils;

import android.util.Log;

/**
 * 播放器SDK的日志工具，统一使用"pptv_sdk"标签
 */
public class LogUtils {

	private static final String TAG = "pptv_sdk";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(String msg, Throwable e) {
		Log.e(TAG, String.valueOf(msg), e);
	}
}
