/*
 * Day report totals held as ints, which DataScoreFragment shows with a unit suffix on each.
 */
package com.rennotec.shoperlogin.result.result;

public class GetDayListReportData {
    /**积分总数*/
    public int listAllScore;

    /**下单总额*/
    public int listAllPrice;

    /**订单总数*/
    public int listAllOrder;

    /**下单总人数*/
    public int listAllUser;
}
