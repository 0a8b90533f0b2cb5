/*
 * Static logcat helpers at debug and error level; the Throwable overload also logs the stack
 * trace.
 */
package com.ixraren.thridapp.tools;

import android.util.Log;

/**
 * 账号SDK日志，标签"pptv_account"
 */
public class LogTool {

	private static final String TAG = "pptv_account";

	public static void printLogD(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void printLogE(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void printLogE(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
