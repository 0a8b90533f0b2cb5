/*
 * A public-field record with no methods; it carries both creator and seller ids and mobiles, so
 * callers pick the side they need by field name.
 */
package com.rennotec.shoperlogin.result.bean;

public class ShopDetailBean {

    public int id;
    public String exchangeNo;
    public String sellerName;
    public String createTime;
    public int goodsId;
    public String goodsName;
    public int state;
    public int score;
    public int deductionScore;
    public String address;
    public int createUserId;
    public String createMobile;
    public int sellerUserId;
    public String sellerMobile;
    public String createNick;
    public String imgUrl;

    public String orderNo;
    public String exchangeTime; // 兑换时间
    /**
     * Int flag that reads 0 when unset; ShopMessageBean has the same field.
     */
    public int lookUp;
}
