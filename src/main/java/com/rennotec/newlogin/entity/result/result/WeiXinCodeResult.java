/*
 * Response whose data is an array of code and title pairs, read into WeiXinBean entries.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.WeiXinBean;

import java.util.List;

public class WeiXinCodeResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : [{"code":1,"title":"可回收"}]
     */

    public List<WeiXinBean> data;

}
