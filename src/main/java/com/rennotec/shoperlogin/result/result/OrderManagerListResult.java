/*
 * BaseResult subclass typing data as OrderManagerBean, so the order list arrives as one bean
 * rather than a raw list.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.OrderManagerBean;

/**
 * 描述：  订单管理页 --- >  返回数据model
 */

public class OrderManagerListResult extends BaseResult {
     public OrderManagerBean data;

}
