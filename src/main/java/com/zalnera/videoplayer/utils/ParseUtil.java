/*
 * Converts strings to booleans, numbers and dates, and dates back to strings, catching any
 * exception, logging it through LogUtils and returning a fallback instead of throwing; the
 * one-argument overloads delegate with a fallback of false or zero.
 */
package com.zalnera.videoplayer.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil {
    public static boolean parseBoolean(String value) {
        return parseBoolean(value, false);
    }

    /**
     * Boolean.parseBoolean does not throw: it gives true only for "true" in any letter case and
     * false for anything else, including null, so such input yields false rather than
     * defaultValue.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            LogUtils.error("parseBoolean Exception: " + e.toString());
            return defaultValue;
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    public static Date parseDate(String value, String pattern) {
        Date date = null;
        try {
            // An invalid pattern fails here and reaches the outer catch; a null or unparseable
            // value fails in parse and reaches the inner one; both paths return null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            try {
                return simpleDateFormat.parse(value);
            } catch (Exception e) {
                LogUtils.error("parseDate Exception: " + e.toString());
                return date;
            }
        } catch (Exception e2) {
            LogUtils.error("parseDate Exception: " + e2.toString());
            return date;
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String parseDateToString(Date date, String pattern) {
        String result = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            try {
                // Formatting a null date throws and ends in the inner catch, giving null.
                return simpleDateFormat.format(date);
            } catch (Exception e) {
                LogUtils.error("parseDateToString Exception: " + e.toString());
                return result;
            }
        } catch (Exception e2) {
            LogUtils.error("parseDateToString Exception: " + e2.toString());
            return result;
        }
    }

    public static double parseDouble(String value) {
        return parseDouble(value, 0.0d);
    }

    public static double parseDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            LogUtils.error("parseDouble Exception: " + e.toString());
            return defaultValue;
        }
    }

    public static float parseFloat(String value) {
        return parseFloat(value, 0.0f);
    }

    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            LogUtils.error("parseFloat Exception: " + e.toString());
            return defaultValue;
        }
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        // Null or empty text returns the fallback before parsing, so those cases are not logged as
        // errors.
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            // Text such as "12a", or "2147483648" beyond int range, throws NumberFormatException
            // and returns defaultValue after logging.
            return Integer.parseInt(value);
        } catch (Exception e) {
            LogUtils.error("parseInt Exception: " + e.toString());
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        // The int literal 0 widens to a long fallback.
        return parseLong(value, 0);
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            LogUtils.error("parseLong Exception: " + e.toString());
            return defaultValue;
        }
    }
}
