/*
 * Response with three name/num metrics: usingRate, openingRate and onOffRate. num can be
 * fractional, as with 0.3 in the sample.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.SureTimeBean;

public class SureTimeResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"usingRate":{"name":"使用率","num":0.3},"openingRate":{"name":"开门率","num":13},"onOffRate":{"name":"开关门次数","num":2}}
     */
    public SureTimeBean data;


}
