/*
 * Serializable problem report for a device. It holds the report's title, type, device, interval
 * time and images together with the handling person, plan, reply, date and images. Status is kept
 * as an int, and both image fields are lists of strings.
 */
package com.rennotec.newlogin.entity;

import java.io.Serializable;
import java.util.List;

public class ProblemDeviceBean implements Serializable {
    /*status*/
    public int status;
    /*id*/
    public int id;
    /*处理人*/
    public String chuli_person;
    /*处理方案*/
    public String chuli_fangan;
    /*处理回复*/
    public String chuli_huifu;
    /*处理时间*/
    public String chuli_date;
            /*提交的人*/
    public String commintPerson;
               /*设备名*/
    public String dev_name;

    /*图片数据chuli_images*/
    public List<String> chuli_images;

    /*间隔时间*/
    public String pro_time;
            /*问题类型*/
    public String pro_type;
             /*问题标题*/
    public String pro_title;
           /*问题设备*/
    public String pro_dev;

    /*images*/
    public List<String> images;
}
