/*
 * Same week fields as GetWeekReportData but without id or state, all held as Strings.
 */
package com.rennotec.shoperlogin.result.bean.data;

public class GetWeekReportList {

    public String title;
    public String weekUser;
    public String weekScore;
    public String weekPrice;
    public String weekOrder;
    public String time;
    public String startTime;
    public String endTime;
}
