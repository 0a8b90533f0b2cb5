/*
 * Formats today plus a day offset as year, month and day text.
 */
package com.rennotec.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TodayUtils {
    //今天加上指定天数后的日期 年月日
    public static String getmoutianMD(int days){
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar c1 = new GregorianCalendar();
        String tomorrow = "";

        c1.setTime(today);
        try {
            // Adding to DAY_OF_MONTH carries into month and year, so the 30th of a 31-day month
            // plus 2 gives the 1st of the next month. Negative days go back. An exception returns
            // the empty string.
            c1.add(Calendar.DAY_OF_MONTH, days);//+1今天的时间加一天
            tomorrow = format.format(c1.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }


        return tomorrow;
    }
}
