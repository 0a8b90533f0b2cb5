package com.rennotec.newlogin.entity.result.result;

/**
 * Standalone row bean, not a BaseResult; every field is a String even where the sample values are
 * numbers.
 */
public class DeviceBackResult {

    public String weight;
    public String get_money;
    public String user_num;
    /**
     * In the sample comment below, send_time is a "yyyy-MM-dd HH:mm:ss" string, whereas
     * ReBackResult's sample carries it as epoch milliseconds.
     */
    public String send_time;
    public String send_type;

    // reBack
    // {weight=1222, get_money=0, user_num=11, send_time=2018-01-04 17:36:06, send_type=2},
    // {weight=1, get_money=0, user_num=1, send_time=2018-01-03 15:22:44, send_type=2},
}
