/*
 * Has the same four message counters as BreakBean and BucketfulBean, with logwarn holding
 * HomeReEntity items.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class HomeReBean {

    /**
     * logwarn : [{"create_time":"2019-06-21 18:09:30","review":0,"new_address":"","city":"","order_state":"待分配","total_money":0,"connection_way":"","content":"内容","repair_time":"","res_name":"","remark":"呢","imgUrl":"","flag":0,"refuse":0,"is_receive":"","look_up":0,"title":"预约下单通知","id":28,"error_code":0}]
     * bucketsMessage : 0
     * doorRecycleLookUp : 0
     * faultMessage : 0
     * sysMessage : 0
     */

    /**
     * bucketsMessage : 0
     * doorRecycleLookUp : 0
     * faultMessage : 0
     * sysMessage : 0
     */

    public int bucketsMessage;
    public int doorRecycleLookUp;
    public int faultMessage;
    public int sysMessage;
    /**
     * A zero counter does not imply an empty list: the sample shows one entry while all four
     * counters are 0.
     */
    public List<HomeReEntity> logwarn;

}
