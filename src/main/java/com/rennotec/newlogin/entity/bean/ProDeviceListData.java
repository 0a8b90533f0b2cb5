/*
 * Record of one device problem and how it was handled, in two halves. The submit side holds
 * submitId, submitName, submitDate and describe; the treatment side holds id, name, describe, date
 * and plan; each side has its own images. The class is Serializable and its fields are all String,
 * int or List of String. A list serializes only if the object assigned to it is itself
 * Serializable.
 */
package com.rennotec.newlogin.entity.bean;

import java.io.Serializable;
import java.util.List;

public class ProDeviceListData implements Serializable{
    /**
     * id : 6
     * deviceId : 3075
     * describe : 显控电脑问题：新文件夹
     * submitId : 1
     * submitDate : 2019-12-13 15:42:59
     * treatmentId : 2
     * treatmentDescribe : 维修完成
     * treatmentDate : 2019-12-14 20:58:55
     * treatmentPlan : 后续处理方案
     * imgList : ["http://mmbiz.qpic.cn/mmbiz_jpg/qSW3RgyeRAvEEElPowOqL7HobDoUfco8vY9PbkR0rpmI7h59icEDQG306RyKQ5Wep1UYYYibT15TG7ds0pYcvJQ/0","http://mmbiz.qpic.cn/mmbiz_png/qSW3RgyeRAvEEElPowOqL7HobDoUfco8rViczibqo28P42NLv4VR5jEu3EuU0JvGyQbpKBSkYFQofyKFdgep4WZA/0"]
     * treatmentImgList : ["http://mmbiz.qpic.cn/mmbiz_png/qSW3RgyeRAvEEElPowOqL7HobDoUfco8ZjMqx1F46Bl1K45ibXVsdonYS0qsXjeAO5K91YVmJX68q7DdicGM5KQA/0","http://mmbiz.qpic.cn/mmbiz_png/qSW3RgyeRAvEEElPowOqL7HobDoUfco8bYdoDb6icTgMwgfvjIeYhDJ4gdeX5zposSPrmkRehP2fZFibrcn9UibMw/0"]
     * image : http://mmbiz.qpic.cn/mmbiz_jpg/qSW3RgyeRAvEEElPowOqL7HobDoUfco8vY9PbkR0rpmI7h59icEDQG306RyKQ5Wep1UYYYibT15TG7ds0pYcvJQ/0
     * treatmentImg : http://mmbiz.qpic.cn/mmbiz_png/qSW3RgyeRAvEEElPowOqL7HobDoUfco8ZjMqx1F46Bl1K45ibXVsdonYS0qsXjeAO5K91YVmJX68q7DdicGM5KQA/0
     * deviceName : 显控电脑
     * type : 0
     * title : 显控电脑问题：新文件夹
     */

    public int id;
    public int deviceId;
    public String describe;
    public int submitId;
    public String submitName;
    public String submitDate;
    public int treatmentId;
    public String treatmentDescribe;
    public String treatmentName;
    public String treatmentDate;
    public String treatmentPlan;
    /**
     * In the sample, image equals the first imgList entry and treatmentImg equals the first
     * treatmentImgList entry. Nothing here keeps them in step.
     */
    public String image;
    public String treatmentImg;
    public String deviceName;
    /**
     * type is text, so the sample's 0 is held as the string "0" and not as a number.
     */
    public String type;
    public String title;
    public List<String> imgList;
    public List<String> treatmentImgList;

}
