/*
 * Wraps one WaitForReBackEntity under the field name RecycleVo, which keeps the capital R of the
 * sample's key.
 */
package com.rennotec.newlogin.entity.bean;

public class ReBackDetailBean {

    /**
     * RecycleVo : {"id":18,"userName":null,"orderStateName":"已完成","order_state":6,"create_time":"","resType":"","resTypeName":"","provinceName":"","province":"","city":"","cityName":"","area":"","areaName":"","goTime":"","total_money":0,"imgUrl":null,"imgUrls":"oqt1ldJ8YCzC7NnbTAZxdq.jpg","imgListUrl":[null],"refuse":1,"refuseName":"无可回收资源","res_name":"联系人2","mobile":"","nick":"","customer_id":0,"remark":"联系人2","reserveremark":"","retrieveUser":"联系人2"}
     */

    public WaitForReBackEntity RecycleVo;
}
