/*
 * Static helpers that turn millisecond timestamps, second counts and date strings into display
 * text: relative "ago" labels, a dated greeting, clock-style durations and today/tomorrow labels
 * for video start times. String inputs are parsed by DateUtils.StringToDate, so the accepted
 * string formats are whatever that class parses. Two formatters and three counters are static and
 * shared by every caller, and formatVideoTime and getLeftTime overwrite the counters on each call.
 */
package com.rennotec.manager.modulepublic.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final long hour = 1000 * 60 * 60;      //1小时的毫秒数
    private static final long MINUTE_MILLIS = 60 * 1000;  //1分钟的毫秒数

    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final long ONE_MIN = 60 * 1000;

    /**
     * Both formatters are single static instances using the default locale, shared by every call
     * to getCreateTime.
     */
    private static final DateFormat FORMAT_MD_CN_INFO = new SimpleDateFormat("MM-dd HH:mm");
    private static final DateFormat FORMAT_YMD_CN_INFO = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Scratch values written by formatVideoTime and getLeftTime; after a call they hold that
     * call's hour, minute and second parts.
     */
    private static long ssHour = 0;
    private static long min = 0;
    private static long second = 0;

    public static String getCreateTime(long paramsTime) {
        long currentTimeMillis = System.currentTimeMillis();
        // A zero timestamp yields an empty string rather than a 1970 date.
        if ((currentTimeMillis == 0) || (paramsTime == 0)) {
            return "";
        }

        Date hsitoryDate = new Date(paramsTime);
        // Date.getYear counts from 1900 and Calendar.get(1) reads Calendar.YEAR, so a timestamp
        // from any other year, past or future, shows as yyyy-MM-dd before the elapsed gap is
        // looked at.
        if ((hsitoryDate.getYear() + 1900) != Calendar.getInstance().get(1)) {
            return FORMAT_YMD_CN_INFO.format(hsitoryDate);
        }

        // abs makes future timestamps in the current year read as if they were past. Example: 90
        // minutes earlier gives 5,400,000 ms, and 5,400,000 / hour = 1, so "1小时前"; 30 hours
        // earlier gives 30 >= 24 and the MM-dd HH:mm form.
        long time = Math.abs(currentTimeMillis - paramsTime);
        if ((time / hour) >= 1) {
            if ((time / hour) >= 24) {
                return FORMAT_MD_CN_INFO.format(hsitoryDate);
            }
            return time / hour + "小时前";
        }

        // Under one minute the integer division gives 0, so a 45-second gap falls through to "刚刚".
        if ((time / MINUTE_MILLIS) > 0) {
            return time / MINUTE_MILLIS + "分钟前";
        }

        return "刚刚";
    }

    public static String getCurrentTimeHello(String time) {
        String currentTime = "";
        StringBuilder sb = new StringBuilder();
        Date date;
        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat currentHourFormat = new SimpleDateFormat("HH");
        // Null or empty input means now; otherwise the parsed date is used, and a null parse
        // result makes the method return an empty string.
        if (!TextUtils.isEmpty(time)) {
            date = DateUtils.StringToDate(time);
        } else {
            date = new Date(System.currentTimeMillis());
        }
        if (date != null) {
            currentTime = currentTimeFormat.format(date);

            sb.append(currentTime).append("    ");
            int hour = Integer.parseInt(currentHourFormat.format(date));

            // Bands by hour of day are 0–8, 9–10, 11–12, 13–17 and 18–23, so 14:30 on 5 March
            // gives "03月05日    下午好".
            if (hour >= 0 && hour < 9) {
                sb.append("早上好");
            } else if (hour >= 9 && hour < 11) {
                sb.append("上午好");
            } else if (hour >= 11 && hour < 13) {
                sb.append("中午好");
            } else if (hour >= 13 && hour < 18) {
                sb.append("下午好");
            } else if (hour >= 18 && hour < 24) {
                sb.append("晚上好");
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * @param time 秒数
     * @return 分:秒
     */
    public static String formatVideoTime(long time) {
        // Whole hours are dropped: 3725 seconds gives 125 / 60 = 2 minutes and 5 seconds, so
        // "02:05".
        min = (time % 3600) / 60;
        second = time % 60;
        String positionTime = String.format("%02d:%02d", min, second);
        return positionTime;
    }

    public static String getLeftTime(long time) {
        // Same split with hours kept: 3725 gives "01:02:05"; hours above 99 widen the first field
        // because %02d only sets a minimum width.
        ssHour = time / 3600;
        min = (time % 3600) / 60;
        second = time % 60;
        String positionTime = String.format("%02d:%02d:%02d", ssHour, min, second);
        return positionTime;
    }

    public static String getHHmmssOptionalFromTimeSeconds(long seconds) {
        StringBuilder sb = new StringBuilder();
        int h, m, s;
        // Negative input is clamped so it prints as zero.
        if (seconds < 0) {
            seconds = 0;
        }
        h = (int) (seconds / 3600);
        m = (int) (seconds % 3600) / 60;
        s = (int) (seconds % 60);

        // The shape follows the largest nonzero unit: 45 gives "00:45", 125 gives "02:05", 3725
        // gives "01:02:05", and exactly 0 reaches the innermost branch, which builds "0:00".
        if (h <= 0) {
            if (m <= 0) {
                if (s <= 0) {
                    if (h > 0) {
                        sb.append(h).append(":");
                        if (m < 10) {
                            sb.append("0");
                        }
                    }
                    sb.append(m).append(":");
                    if (s < 10) {
                        sb.append("0");
                    }
                    sb.append(s);
                } else {
                    sb.append(String.format("00:%02d", s));
                }
            } else {
                sb.append(String.format("%02d:%02d", m, s));
            }
        } else {
            sb.append(String.format("%02d:%02d:%02d", h, m, s));
        }
        return sb.toString();
    }

    /**
     * Hours stay unpadded and unbounded while minutes and seconds are padded by string length, so
     * 3725 gives "1:02:05".
     */
    public static String getHHmmssFromTimeSeconds(long seconds) {
        // 时:分:秒
        String hou = seconds / 3600 + "";
        String min = (seconds % 3600) / 60 + "";
        min = min.length() == 1 ? ("0" + min) : min;
        String sec = seconds % 60 + "";
        sec = sec.length() == 1 ? ("0" + sec) : sec;
        return hou + ":" + min + ":" + sec;
    }

    public static String getMMssFromTimeSeconds(long seconds) {
        // 分:秒
        String min = seconds / 60 + "";
        min = min.length() == 1 ? ("0" + min) : min;
        String sec = seconds % 60 + "";
        sec = sec.length() == 1 ? ("0" + sec) : sec;
        return min + ":" + sec;
    }

    /**
     * @param time 2016-12-19 18:17:19
     * @return 18:17
     */
    public static String getShowTime(String time) {

        Date date;
        // Null or empty input short-circuits to an empty string; parsing and HH:mm formatting are
        // both left to DateUtils.
        if (!TextUtils.isEmpty(time)) {
            date = DateUtils.StringToDate(time);
            return DateUtils.DateToString(date, DateStyle.HH_MM);
        }
        return "";
    }

    public static long getTimeDifferenceSecond(String startTime, String endTime) {
        long a, b;
        Date startDate = DateUtils.StringToDate(startTime);
        Date endDate = DateUtils.StringToDate(endTime);
        // The result is end minus start in milliseconds as given by Date.getTime, negative when
        // the end is earlier; parse results are used without a null check.
        a = startDate.getTime();
        b = endDate.getTime();

        return b - a;
    }

    public static String getVideoShowTime(String startTime, String endTime) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

        Date startDate = DateUtils.StringToDate(startTime);
        Date endDate = DateUtils.StringToDate(endTime);

        // A day count of 0 gives "今天 HH:mm"; a count of 1 gives "明天 HH:mm" only when the start is
        // not before the end, otherwise the month-day form; any other count gives "MM月dd日 HH:mm".
        int day = DateUtils.getIntervalDays(startDate, endDate);
        switch (day) {
            case 0:
                sb.append("今天 ").append(sdf.format(startDate));
                break;
            case 1:
                if (!startDate.before(endDate)) {
                    sb.append("明天 ").append(sdf.format(startDate));
                } else {
                    sb.append(sdf2.format(startDate));
                }
                break;
            default:
                sb.append(sdf2.format(startDate));
                break;
        }

        return sb.toString();
    }

    public static String getVideoShowTimeHHmm(String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = DateUtils.StringToDate(startTime);

        return sdf.format(date) + "";
    }

    public static String getVideoShowTimeMMdd(String startTime, String endTime) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");

        Date startDate = DateUtils.StringToDate(startTime);
        Date endDate = DateUtils.StringToDate(endTime);

        // Same day-count choice as getVideoShowTime but yields only a label: 今天, or 明天 or 昨天 by
        // the order of the two dates, else MM-dd; every result ends in a space so a time can
        // follow.
        int day = DateUtils.getIntervalDays(startDate, endDate);
        switch (day) {
            case 0:
                sb.append("今天 ");
                break;
            case 1:
                if (!startDate.before(endDate)) {
                    sb.append("明天 ");
                } else {
                    sb.append("昨天 ");
                }
                break;
            default:
                sb.append(sdf2.format(startDate)).append(" ");
                break;
        }

        return sb.toString();
    }

    public static String getSystemTime() {
        Date date = new Date();
        String currentTime = DateUtils.getDateTime(date);

        return currentTime;
    }
}
