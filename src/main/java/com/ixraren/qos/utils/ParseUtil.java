package com.ixraren.qos.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 解析工具类
 * 
 */
public class ParseUtil {

    /**
     * 获取UTC格式的日期时间
     * 
     * @param milliSeconds
     *            系统毫秒数
     * @return UTC格式日期时间
     */
    public static String getUTCTimeString(long milliSeconds) {
        Calendar inputDate = GregorianCalendar.getInstance();
        inputDate.setTimeInMillis(milliSeconds);
        // Changing the zone after setting the time keeps the same instant, so the fields read
        // below are computed in GMT rather than the device zone.
        inputDate.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Weekday
        String[] weekdays = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the weekday index subtracts 1.
        int weekday = inputDate.get(Calendar.DAY_OF_WEEK);

        // Month
        String[] months = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
        // MONTH is zero-based, with January as 0, so it indexes the months array directly.
        int month = inputDate.get(Calendar.MONTH);

        // Time
        int day = inputDate.get(Calendar.DAY_OF_MONTH);
        int hour = inputDate.get(Calendar.HOUR_OF_DAY);
        int min = inputDate.get(Calendar.MINUTE);
        int sec = inputDate.get(Calendar.SECOND);

        int year = inputDate.get(Calendar.YEAR);

        // Day, hour, minute and second are padded to two digits, but the year is not. For example,
        // 0 ms gives "Thu Jan 01 00:00:00 1970 UTC".
        String result = String.format("%s %s %s %s:%s:%s %s UTC", weekdays[weekday - 1], months[month], day >= 10 ? day + "" : "0" + day, hour >= 10 ? hour + "" : "0" + hour, min >= 10 ? min + "" : "0" + min, sec >= 10 ? sec + "" : "0" + sec, year);

        return result;
    }

    /**
     * 将字符串转换为Boolean类型
     * 
     * @param text
     *            字符串
     * @return Boolean类型
     */
    public static boolean parseBoolean(String text) {
        return parseBoolean(text, false);
    }

    /**
     * 将字符串转换为Boolean类型
     * 
     * @param text
     *            字符串
     * @param defaultValue
     *            默认值
     * @return Boolean类型
     */
    public static boolean parseBoolean(String text, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            // Only "true" or "false" in any letter case is parsed. Any other text, including
            // null, keeps defaultValue.
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                result = Boolean.parseBoolean(text);
            }
        } catch (Exception e) {
            LogUtil.e("parseBoolean Exception: " + e.toString());
        }
        return result;
    }

    /**
     * 将字符串转换为Date类型
     * 
     * @param text
     *            字符串
     * @param pattern
     *            格式
     * @return Date类型
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String text, String pattern) {
        Date result = null;
        DateFormat df = null;
        try {
            // A new formatter is built on every call and uses the default locale and time zone. A
            // malformed or null pattern is logged and makes the method return null.
            df = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            LogUtil.e("parseDate Exception: " + e.toString());
            return result;
        }

        try {
            // Text that does not match the pattern, or null text, is logged and gives null.
            result = df.parse(text);
        } catch (Exception e) {
            LogUtil.e("parseDate Exception: " + e.toString());
        }
        return result;
    }

    /**
     * 将Date类型转换为字符串
     * 
     * @param date
     *            Date类型
     * @param pattern
     *            格式
     * @return 字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String parseDateToString(Date date, String pattern) {

        String result = null;
        DateFormat df = null;
        try {
            df = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            LogUtil.e("parseDateToString Exception: " + e.toString());
            return result;
        }
        try {
            // A null date is caught here, logged, and gives null.
            result = df.format(date);
        } catch (Exception e) {
            LogUtil.e("parseDateToString Exception: " + e.toString());
        }
        return result;
    }

    /**
     * 将字符串转换成Double类型
     * 
     * @param text
     *            字符串
     * @return Double类型
     */
    public static double parseDouble(String text) {
        return parseDouble(text, 0);
    }

    /**
     * 将字符串转换成Double类型
     * 
     * @param text
     *            字符串
     * @param defaultValue
     *            默认值
     * @return Double类型
     */
    public static double parseDouble(String text, double defaultValue) {
        double result = defaultValue;
        try {
            // A null argument throws NullPointerException rather than NumberFormatException, so
            // the catch takes Exception. Either way, defaultValue is returned.
            result = Double.parseDouble(text);
        } catch (Exception e) {
            LogUtil.e("parseDouble Exception: " + e.toString());
        }
        return result;
    }

    /**
     * 将字符串转换成Float类型
     * 
     * @param text
     *            字符串
     * @return Float类型
     */
    public static float parseFloat(String text) {
        return parseFloat(text, 0);
    }

    /**
     * 将字符串转换成Float类型
     * 
     * @param text
     *            字符串
     * @param defaultValue
     *            默认值
     * @return Float类型
     */
    public static float parseFloat(String text, float defaultValue) {
        float result = defaultValue;
        try {
            result = Float.parseFloat(text);
        } catch (Exception e) {
            LogUtil.e("parseFloat Exception: " + e.toString());
        }

        return result;
    }

    /**
     * 将字符串转换成Integer类型
     * 
     * @param text
     *            字符串
     * @return Integer类型
     */
    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    /**
     * 将字符串转换成Integer类型
     * 
     * @param text
     *            字符串
     * @param defaultValue
     *            默认值
     * @return Integer类型
     */
    public static int parseInt(String text, int defaultValue) {
        int result = defaultValue;
        // Null or empty text returns defaultValue at once, without logging. Text that is not a
        // number, or is outside the int range, is logged and also gives defaultValue.
        if (text == null || text.isEmpty()) {
            return result;
        }
        try {
            result = Integer.parseInt(text);
        } catch (Exception e) {
            LogUtil.e("parseInt Exception: " + e.toString());
        }

        return result;
    }

    /**
     * 将字符串转换成Long类型
     * 
     * @param text
     *            字符串
     * @return Long类型
     */
    public static long parseLong(String text) {
        return parseLong(text, 0);
    }

    /**
     * 将字符串转换成Long类型
     * 
     * @param text
     *            字符串
     * @param defaultValue
     *            默认值
     * @return Long类型
     */
    public static long parseLong(String text, long defaultValue) {
        long result = defaultValue;
        try {
            // Null, empty or out-of-range text makes Long.parseLong throw. That is logged and
            // defaultValue is kept.
            result = Long.parseLong(text);
        } catch (Exception e) {
            LogUtil.e("parseLong Exception: " + e.toString());
        }
        return result;
    }
}
