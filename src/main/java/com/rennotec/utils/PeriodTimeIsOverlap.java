/*
 * Decides whether any two class periods, given as "HH:mm" start and end strings, overlap. It
 * parses them into timestamps and compares each pair once.
 */
package com.rennotec.utils;

import com.rennotec.manager.modulepublic.utils.CommUtil;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PeriodTimeIsOverlap {
    //判断课程时间是否重复
    public static boolean isOverlap(List<DateBean> timeList) throws ParseException {
        List<Timestamp> startTimeStamp = new ArrayList<>();
        List<Timestamp> endTimeStamp = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (!CommUtil.isEmpty(timeList)) {
            for (int i = 0; i < timeList.size(); i++) {
                // Every time parses onto the same base date, so only hours and minutes matter. A
                // malformed string throws ParseException out of the method.
                Date start = sdf.parse(timeList.get(i).startTime);
                Date end = sdf.parse(timeList.get(i).endTime);
                Timestamp start1 = new Timestamp(start.getTime());
                Timestamp end1 = new Timestamp(end.getTime());
                startTimeStamp.add(start1);
                endTimeStamp.add(end1);
            }
        }
        // An empty or one-element list skips the loop and gives false.
        for (int i = 0; i < startTimeStamp.size()-1; i++) {
            Timestamp start1 = startTimeStamp.get(i);
            Timestamp end1 = endTimeStamp.get(i);
            for (int i1 = i + 1; i1 < startTimeStamp.size(); i1++) {
                Timestamp start = startTimeStamp.get(i1);
                Timestamp end = endTimeStamp.get(i1);
                //两个时间段的开始时间和结束时间比较
                if (start1.compareTo(end) < 0 && end1.compareTo(start) > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
