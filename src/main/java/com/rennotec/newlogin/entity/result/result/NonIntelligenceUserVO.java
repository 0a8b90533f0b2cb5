package com.rennotec.newlogin.entity.result.result;

/**
 * User profile fields as strings; randomNumber is described as a check code and is kept as text.
 */
public class NonIntelligenceUserVO {
    /**
     * id : 1
     * nick : 名字
     * mobile : 电话
     * address : 填的地址
     * randomNumber : 校验码
     */

    public int id;
    public String nick;
    public String mobile;
    public String address;
    public String randomNumber;

}
