/*
 * Customer profile nested in CityCountyData, holding identity, card and face fields with an
 * integer score and id.
 */
package com.rennotec.newlogin.entity;

public class CityCustomerBean {
    public String address;        //用户现住址
    public String faceId;
    public String nick;
    public String cardNumber;
    public String serialNumber;
    public String username;//用户名称
    public int score;//用户积分
    public String iccId;//用户卡号
    public int id;//用户id
}
