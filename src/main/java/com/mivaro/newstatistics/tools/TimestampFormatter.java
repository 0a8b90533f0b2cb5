/*
 * Returns the current time in the default time zone as 17 digits with no separators: year, month,
 * day, hour, minute, second and milliseconds.
 */
package com.mivaro.newstatistics.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间转换
 */
public final class TimestampFormatter {
	public static String currentTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS")
				.format(Calendar.getInstance().getTimeInMillis()).toString();
	}
}
