package com.rennotec.newlogin.entity.bean;

/**
 * Several fields are typed Object because the sample shows null for them; callers must check the
 * type before they cast.
 */
public class CustomerInfoListBean {

    /**
     * castTime : 2019-08-13 18:56:19
     * title : 温州路垃圾分类站回收点1(已停用)
     * deviceId : 3
     * typeName : 其他塑料
     * check_id : 1
     * weight : 1
     * typeNum : 2
     * unitType : tons
     * deviceNo : 1
     * deviceName : 磅秤
     * checkStatusName : 未校验
     * inspectTime : null
     * inspectId : 0
     * unitName : null
     * org_id : 111
     * score : 0
     * checkStatus : 0
     * customerId : 157
     * countnum : 0
     * countCast : 1
     * orderNo : jf  20191001  164506
     * unitId : 0
     * getcastscore : 1
     * id : 107
     * customerName : null
     * gtypeId : 0
     * gtypetitle : null
     */

    public String castTime;
    /**
     * Object, not String, even though the sample holds text, so callers must cast or call
     * toString.
     */
    public Object title;
    public int deviceId;
    public String typeName;
    public int check_id;
    /**
     * int, so a fractional weight would not fit; the score below is a double.
     */
    public int weight;
    public String unitType;
    public int deviceNo;
    public String deviceName;
    public String checkStatusName;
    public Object inspectTime;
    public int inspectId;
    public Object unitName;
    public int org_id;
    public int score;
    public int checkStatus;
    /**
     * A String here, while the sample value 157 is a number; compare it as text.
     */
    public String customerId;
    public int countnum;
    public int countCast;
    public String orderNo;
    public int unitId;
    public double getcastscore;
    public int id;
    public Object customerName;
    public int gtypeId;
    public Object gtypetitle;
}
