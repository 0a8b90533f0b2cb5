package com.rennotec.newlogin.entity.bean;

/**
 * Snapshot of work and rush status: times, months, GPS names and status names as text, plus
 * rushType and wortype as ints.
 */
public class WorkStatusData {

    /**
     * worktime : 2020-05-01 00:00:00
     * rushGpsName : 无异地登陆
     * worktimeSuccess : 2020-05-21 10:49:57
     * startMonth : 05
     * rushtime : 2019-12-31 22:31:21
     * endMonth : 06
     * workGpsName : 未连接
     * rushType : 22
     * wortype : 11
     * rushtimeSuccess : 2019-12-31 22:50:56
     * systemTime : 20200422045220
     * workStatusName : 已连接
     */


    public String worktime;
    public String rushGpsName;
    public String worktimeSuccess;
    /**
     * startMonth and endMonth are two-digit strings in the sample, so the leading zero is kept.
     */
    public String startMonth;
    public String rushtime;
    public String endMonth;
    public String workGpsName;
    public int rushType;
    public int wortype;
    public String rushtimeSuccess;
    /**
     * systemTime has a different layout from the other time fields: the sample packs it as
     * fourteen digits with no separators, so it cannot be parsed with the same pattern.
     */
    public String systemTime;
    public String workStatusName;
    public String rushStatusName;
}
