package com.rennotec.newlogin.entity.bean;

/**
 * Null-valued keys in the sample are typed Object; callers cast before use.
 */
public class ListWeightByPd {

    /**
     * cast_time : 2019-10-17 21:31:40
     * check_id : 719
     * check_status : 2
     * deviceId : 11
     * device_name : 测试高速桶02
     * check_finish_time : 2019-10-25 23:47:43
     * typeCode : 1
     * inspect_time : null
     * unit : tons
     * title : 餐厨垃圾
     * inspect_name : null
     * mobile : null
     * weight : 2
     * deviceInfo : 0285
     * deviceType : null
     * get_score : 15
     */

    public String cast_time;
    public String card_number;
    public int check_id;
    public int check_status;
    public int deviceId;
    public String previousImgUrl;
    public String device_name;
    public Object check_finish_time;
    public String unit;
    public String title;
    public int weight;
    public String deviceInfo;
    public String username;
    public String imgUrl;
    public int get_score;
    public Object inspect_time;
    public Object deviceType;

    public Object inspect_name;
    public Object mobile;
    /**
     * int here, while DeviceCheckInfoBeanEntity stores typeCode as a String.
     */
    public int typeCode;
}
