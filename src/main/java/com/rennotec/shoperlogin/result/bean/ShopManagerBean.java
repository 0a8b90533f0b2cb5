/*
 * One item row in ShopManagerListData; the counts and auditStatus default to 0 and the audit
 * strings to null until assigned.
 */
package com.rennotec.shoperlogin.result.bean;

public class ShopManagerBean {

    public int id;
    public String imgUrl;
    public String goodsName;
    public int surplus;
    public int changeNumber;
    public int score;
    public int auditStatus;
    public String notPass;
    public int sellerId;
    public String auditCreateTime;
    public String auditUserName;
}
