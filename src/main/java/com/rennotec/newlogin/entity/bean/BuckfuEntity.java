/*
 * One logwarn message entry: id, title, content, repair and create times as text, a look_up int,
 * status, error_code, and the device's number and id.
 */
package com.rennotec.newlogin.entity.bean;

public class BuckfuEntity {

    /**
     * repair_time:"2019-02-23 18:55:47",
     * id:1,
     * content:"提示消息",
     * look_up:0,
     * title:"提示标题",
     * create_time:"2017-05-25 18:17:51",
     */
    public int id;//1,
    public  String  repair_time;
    public String      title; //":"1号满桶故障",
    public String      create_time; //":"2017-03-28 11:11",
    public String      content;
    public int      status;//18,
    public int     usehuman;//"管理员",
    public int   error_code; //": 303
    public int      look_up;

    public int   device_no; //: 3
    public int  device_id;//: 2

}
