/*
 * Month figures as strings; MothScoreFragment shows them with unit suffixes and reformats
 * monthStart to year-month.
 */
package com.rennotec.shoperlogin.result.result;

public class GetMonthReportData {
    public String month;
    public String monthScore;
    public String monthPrice;
    public String monthOrder;
    public String monthUser;
    public String monthStart;
    public String monthEnd;

}
