/*
 * Toast request: type 1 shows content as text, and type 2 shows the missionList gold items for
 * duration milliseconds.
 */
package com.rennotec.manager.modulepublic.bean;

import java.util.List;

public class ShowToastBean extends BaseEntity{

    public String content;
    public int type;      //1 文字   2 赢得金币广播
    public int duration;    // 类型2的情况下，显示的时间  默认三秒 单位毫秒
    public List<GoldMissionEntity> missionList;

}
