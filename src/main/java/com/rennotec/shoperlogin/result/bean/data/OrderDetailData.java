/*
 * Order record shaped like InputExceCodeBean minus gaode and deductionScore; all fields are public
 * and default to 0 or null.
 */
package com.rennotec.shoperlogin.result.bean.data;

public class OrderDetailData {

    public int id;
    public String exchangeNo;
    public String exchangeTime; // 兑换时间
    public String createTime;
    public int goodsId;
    public String goodsName;
    public int sellerUserId;
    public int state;
    public String stateName;
    public int score;
    public String address;
    public int createUserId;
    public String sellerMobile;
    public String nick;
    public String userMobile;
    public String imgUrl;
    public String orderNo;
}
