/*
 * System message entry with id, title, context, content, create_time and a look_up int. The
 * sample's repair_time has no field here.
 */
package com.rennotec.newlogin.entity.bean;

public class SysEntity {

    /**
     * repair_time:"2019-02-23 18:55:47",
     * id:1,
     * content:"提示消息",
     * look_up:0,
     * title:"提示标题",
     * create_time:"2017-05-25 18:17:51",
     */
    public int id;//1,
    public String create_time;
    public String title; //":"1号满桶故障",
    public String context; //":"2017-03-28 11:11",
    public String content;
    public int look_up;

}
