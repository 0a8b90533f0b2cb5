/*
 * One entry of ShopMessageData's list; it repeats many ShopDetailBean fields, adds content and
 * createUserName, and lookUp defaults to 0.
 */
package com.rennotec.shoperlogin.result.bean;

public class ShopMessageBean {

    public int id;
    public String exchangeNo;
    public String createTime;
    public int goodsId;
    public String goodsName;
    public int sellerUserId;
    public int state;
    public String stateName;
    public int score;
    public int createUserId;
    public String content;
    public String createUserName;
    public String orderNo;

    public int lookUp;
}
