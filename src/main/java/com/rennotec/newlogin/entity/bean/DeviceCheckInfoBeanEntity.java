/*
 * Detail of one device check: device, type code, title, weight, score, image links, user, mobile
 * and times, all held in public fields.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class DeviceCheckInfoBeanEntity {

    /**
     * unit : 千克
     * check_finish_time : 2019-04-14 16:20:19
     * check_id : 2
     * device_name : 磅秤2
     * get_score : 10
     * typeCode : 100
     * title : 弹力绳
     * deviceType : 手动功能类
     * cast_time : 2019-12-19 08:48:18
     * weight : 1
     */

    public String username;
    public String unit;
    public String check_finish_time;
    public int check_id;
    public int check_status;
    public String device_name;

    public String deviceType;
    public String cast_time;
    public String imgUrl;
    public int weight;
    public String previousImgUrl;
    public String mobile;

    /**
     * This list has the class's own type, so each element may carry its own nested list. Nothing
     * limits the depth, and the list is null unless set.
     */
    public List<DeviceCheckInfoBeanEntity> list;
    public String title;
    public String typeCode;
    public int get_score;

}
