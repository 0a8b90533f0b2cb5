package com.rennotec.newlogin.entity.bean;

import java.io.Serializable;

/**
 * Serializable, so it can be passed whole to another screen; a field added later must also be
 * serializable.
 */
public class CateWorkBeanEntity implements Serializable {
    /**
     * id : 19
     * areaName :
     * cityName : 辽宁
     * provinceName : 中国
     * org_id : 72
     * score : 5
     * wxname :
     * wxid :
     * serialNumber : raraor1PfB
     * createTime : 2018-06-19 20:01:07
     * status : 199396
     * unitName :
     * unitId : 11
     * origin : 1
     * sex : 2
     * nick :
     * payPwd :
     * loginTime : 2019-01-29 20:01:07
     * cardNumber :
     * iccId : 123
     * faceId : 1234
     * address :
     * openid :
     * mobile :
     * username :
     * password :
     */

    public int id;

    public String areaName;
    public String cityName;
    public String provinceName;
    public int org_id;
    public int score;

    public String serialNumber;
    public String createTime;
    /**
     * A plain int, which the sample value 199396 fits.
     */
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
