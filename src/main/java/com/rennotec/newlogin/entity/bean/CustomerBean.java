/*
 * Customer profile record used inside CusetomerInfoDetailBean and SweepCodeBean. Ids, scores and
 * codes are ints, while times, names and contact details are strings.
 */
package com.rennotec.newlogin.entity.bean;

public class CustomerBean {

    /**
     * id : 909041
     * unitName : 垃圾站
     * score : 550
     * wxname :
     * wxid :
     * review : 1
     * createTime : 2017-07-17 15:40:32
     * status : 1
     * unitId : 20
     * origin : 51
     * logo : f9832575d48cf0f81e0c69616c1c488.jpg
     * role : 0
     * loginTime : 2017-07-17 15:40
     */

    public int id;

    /**
     * These fields repeat CateWorkBeanEntity's set, but this class is not Serializable. Sample
     * keys such as logo and role have no field here.
     */
    public String areaName;
    public String cityName;
    public String provinceName;
    public int org_id;
    public int score;

    public String serialNumber;
    public String createTime;
    public int status;
    public String unitName;
    public int unitId;
    public int origin;
    public int sex;
    public String nick;
    public String payPwd;
    public String loginTime;
    public String cardNumber;
    public String iccId;
    public String faceId;
    public String address;
    public String openid;
    public String mobile;
    public String username;
    public String password;

}
