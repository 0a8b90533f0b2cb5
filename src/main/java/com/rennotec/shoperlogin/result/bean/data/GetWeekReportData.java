/*
 * Weekly report record; the week figures are Strings, not numbers, so any arithmetic on them needs
 * parsing first.
 */
package com.rennotec.shoperlogin.result.bean.data;

public class GetWeekReportData {

    public int id;
    public String title;
    public String weekUser;
    public String weekScore;
    public String weekPrice;
    public String weekOrder;
    public String time;
    public int state;
    public String startTime;
    public String endTime;
}
