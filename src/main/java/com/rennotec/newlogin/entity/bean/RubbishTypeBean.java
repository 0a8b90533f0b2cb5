/*
 * Recyclable category entry with two picture links, code, id, parent_id, retrieveName, status and
 * two time strings. parent_id is 0 in the sample.
 */
package com.rennotec.newlogin.entity.bean;

public class RubbishTypeBean {


    /**
     * picUrl : https://res.wx.qq.com/mmbizwxaconfig/unknown/wxfile/WXStoreActivity/KPF71XxiE6.png
     * code : 2
     * id : 13
     * parent_id : 0
     * wxPicUrl : https://res.wx.qq.com/mmbizwxaconfig/unknown/wxfile/WXStoreActivity/KPF71XxiE6.png
     * retrieveName : 白条
     * startTime : 1970-01-01 00:00:00
     * status : 0
     * time : 1970-01-01 00:00:00
     */

    public String picUrl;
    public int code;
    public int id;
    public int parent_id;
    public String wxPicUrl;
    public String retrieveName;
    public String startTime;
    public int status;
    public String time;
    /**
     * title has no key in the sample above, so it stays null unless something sets it.
     */
    public String title;
}
