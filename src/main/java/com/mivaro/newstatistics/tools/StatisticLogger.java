/*
 * Writes messages to Android's Log under one shared tag, and every method skips logging while
 * enabled is false.
 */
package com.mivaro.newstatistics.tools;

import android.content.Context;
import android.util.Log;

/**
 * 日志处理类
 */
public final class StatisticLogger {
	/**
	 * 是否输出日志
	 */
	public static boolean enabled = true;
	public static String tag = "PPTV_Statistics_SA";

	/**
	 * Starts the line with the context's canonical class name instead of using formatMessage; for
	 * an anonymous or local class getCanonicalName returns null, which prints as "null".
	 */
	public static void logContextError(Context context, String message) {
		if (enabled)
			Log.e(tag, context.getClass().getCanonicalName() + ":" + message);
	}

	public static void logDebug(String message) {
		if (enabled)
			Log.d(tag, formatMessage(message));
	}

	public static void logInfo(String message) {
		if (enabled)
			Log.i(tag, formatMessage(message));
	}

	public static void logError(String message) {
		if (enabled)
			Log.e(tag, formatMessage(message));
	}

	/**
	 * 格式化字符串
	 */
	private static String formatMessage(String message) {
		// The message goes inside the second bracket pair and nothing follows the colon, so "abc"
		// becomes "[StatisticsLog][abc]: ".
		return String.format("[StatisticsLog][%s]: ", message);
	}
}
