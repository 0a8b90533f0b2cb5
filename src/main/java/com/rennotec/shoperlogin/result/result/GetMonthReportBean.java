/*
 * Month report figures and range bounds, all held as strings rather than numbers.
 */
package com.rennotec.shoperlogin.result.result;

public class GetMonthReportBean {
    public String monthScore;
    public String monthPrice;
    public String monthOrder;
    public String monthUser;
    public String monthStart;
    public String monthEnd;

}
