/*
 * One row of OrderManagerBean.list; surplus is a String here, unlike the int surplus in
 * ShopManagerBean.
 */
package com.rennotec.shoperlogin.result.bean.data;

public class OrderManagerData {

    public int id;
    public String imgUrl;
    public String orderNo;
    public String goodsName;
    public String surplus;
    public int state;
    public String userMobile;
    public String address;
    public int score;

}
