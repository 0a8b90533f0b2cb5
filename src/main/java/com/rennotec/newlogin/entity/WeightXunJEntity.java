package com.rennotec.newlogin.entity;

/**
 * Only check_id, device_name, check_finish_time and deviceType are kept, so the other sample keys
 * are not read into this class.
 */
public class WeightXunJEntity {

    /**
     * cast_time : 2019-04-18 14:27:27
     * check_id : 2
     * price : 0.4
     * device_name : 重量检测0001
     * check_finish_time : null
     * deviceType : 智能垃圾分类回收器
     * unit : 千克
     * title : PP(废塑料)
     */

    public int check_id;

    public String device_name;
    /**
     * The sample shows check_finish_time as null, so this can stay null until a check is finished.
     */
    public String check_finish_time;
    public String deviceType;

}
