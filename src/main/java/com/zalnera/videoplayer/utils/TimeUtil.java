/*
 * Converts colon-separated durations to whole seconds and tests whether a millisecond timestamp is
 * more than 24 hours old.
 */
package com.zalnera.videoplayer.utils;

public class TimeUtil {

	private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

	/** VAST时长"hh:mm:ss"(可带毫秒)转为秒，格式不对时为0 */
	public static int getSeconds(String time) {
		if (time == null) {
			return 0;
		}
		int seconds = 0;
		try {
			String[] parts = time.trim().split(":");
			for (String part : parts) {
				// "00:01:30.5" gives 0, then 1, then 90, with the fraction dropped by the cast; an
				// empty part throws and the result is 0.
				seconds = seconds * 60 + (int) Double.parseDouble(part);
			}
		} catch (NumberFormatException e) {
			LogUtils.error("getSeconds " + time);
			return 0;
		}
		return seconds;
	}

	public static boolean longerThanOneDay(long time) {
		return System.currentTimeMillis() - time > ONE_DAY;
	}
}
