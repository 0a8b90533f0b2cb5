/*
 * Response with a devices list, a message, age and name. In the sample each send_time arrives as a
 * 13-digit number, not formatted text.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.ReBackBean;

public class ReBackResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"devices":[{"weight":1222,"get_money":0,"user_num":11,"send_time":1515058566000,"send_type":2},{"weight":1,"get_money":0,"user_num":1,"send_time":1514966564000,"send_type":2}],"message":"success","age":0,"name":""}
     */

    public ReBackBean data;

}
