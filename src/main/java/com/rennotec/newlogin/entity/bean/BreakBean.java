/*
 * Groups four int message counters with the logwarn list of BreakEntity items. The field names
 * match the keys of the sample above, where the counters sit beside the list.
 */
package com.rennotec.newlogin.entity.bean;

import com.rennotec.newlogin.entity.result.result.bean.BreakEntity;

import java.util.List;

public class BreakBean {

    /**
     * logwarn : [{"create_time":"2019-05-27 22:57:00","review":1,"new_address":"","city":"","order_state":"已完成","total_money":0,"connection_way":"","content":"","repair_time":"2020-10-01 21:07:37","res_name":"","remark":"","imgUrl":"","flag":1,"refuse":0,"is_receive":"","look_up":0,"title":"门点2号回收机故障,马上处理,请支持朋友圈故障","id":4,"error_code":303},{"create_time":"2019-05-27 22:55:54","review":1,"new_address":"","city":"","order_state":"已完成","total_money":0,"connection_way":"","content":"","repair_time":"2020-10-01 21:06:11","res_name":"异常","remark":"","imgUrl":"","flag":1,"refuse":0,"is_receive":"","look_up":0,"title":"门点2号回收机故障,马上处理,请支持朋友圈故障","id":3,"error_code":101}]
     * bucketsMessage : 0
     * doorRecycleLookUp : 0
     * faultMessage : 2
     * sysMessage : 0
     */

    public int bucketsMessage;
    public int doorRecycleLookUp;
    public int faultMessage;
    public int sysMessage;
    /**
     * This list is null until something assigns it, unlike deviceIns in WeightXunJBean, so
     * iterating code should check it first. The sample shows two entries.
     */
    public List<BreakEntity> logwarn;

}
