/*
 * Converts between Date and text with SimpleDateFormat, building a new formatter on every call.
 */
package com.rennotec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期和字符串互转
 */
public class DateTimeHelper {

    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String formatToString(Date date, String format) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads,
        // since that class is not thread-safe.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * @param time yyyy-MM-dd HH:mm:ss
     */
    public static Date parseStringToDate(String time) throws ParseException {
        return new SimpleDateFormat(FORMAT).parse(time);
    }
}
