package com.rennotec.newlogin.entity.bean;

/**
 * Keeps six of the nineteen keys in the sample.
 */
public class HomeReEntity {

    /**
     * create_time : 2019-06-21 18:09:30
     * review : 0
     * new_address :
     * city :
     * order_state : 待分配
     * total_money : 0
     * connection_way :
     * content : 内容
     * repair_time :
     * res_name :
     * remark : 呢
     * imgUrl :
     * flag : 0
     * refuse : 0
     * is_receive :
     * look_up : 0
     * title : 预约下单通知
     * id : 28
     * error_code : 0
     */

    public int id;
    public String title;
    public String content;
    public String create_time;
    public String order_state;
    public int look_up;

}
