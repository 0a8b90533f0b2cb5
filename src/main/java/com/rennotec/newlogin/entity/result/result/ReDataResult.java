/*
 * Response with an rtype list, a weight list of title, orgRtypeWeight and measure entries, and
 * deviceName; the sample repeats one weight entry twice.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.ReDataBean;

public class ReDataResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"rtype":[],"weight":[{"title":"电子秤测试","orgRtypeWeight":0,"measure":"g"},{"title":"电子秤测试","orgRtypeWeight":0,"measure":"g"}],"deviceName":""}
     */

    public ReDataBean data;

}
