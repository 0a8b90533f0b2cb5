/*
 * Error-level logcat helper with a fixed tag; a null message prints as "null".
 */
package com.ixraren.qos.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "pptv_qos";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
