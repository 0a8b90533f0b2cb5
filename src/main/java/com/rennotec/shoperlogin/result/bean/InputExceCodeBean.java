/*
 * A plain record of public fields with no behaviour; unassigned ints read 0 and references read
 * null.
 */
package com.rennotec.shoperlogin.result.bean;

public class InputExceCodeBean {

    public int id;
    public String exchangeNo;
    public String createTime;
    public int goodsId;
    public String goodsName;
    public int sellerUserId;
    public int state;
    public String stateName;
    public int score;
    public int deductionScore;
    public String address;
    public int createUserId;
    public String sellerMobile;
    public String nick;
    public String userMobile;
    /**
     * Declared Object, not String as in MyData, so callers must check its runtime type before
     * casting.
     */
    public Object gaode;
    public String imgUrl;
    public String orderNo;
    public String exchangeTime;

}
