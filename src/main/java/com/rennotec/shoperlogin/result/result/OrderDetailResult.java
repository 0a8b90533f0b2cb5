/*
 * BaseResult subclass carrying an OrderDetailData payload; errcode and errmsg come from
 * BaseResult.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.data.OrderDetailData;

public class OrderDetailResult extends BaseResult {
    public OrderDetailData data ;
}
