/*
 * Response holding three name/num metrics inside DeviceDataBean: fatigue, number and sales. The
 * sample counts are 0, 27 and 582.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.DeviceDataBean;

public class DeviceDataResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"fatigue":{"name":"疲软","num":0},"number":{"name":"机器人次","num":27},"sales":{"name":"销售额","num":582}}
     */

    public DeviceDataBean data;

}
