/*
 * Public-field record in which money is a double while score is an int.
 */
package com.rennotec.shoperlogin.result.bean.data;

public class JieSuanData {
    /**
     * encryptionId:商家结算订单id
     * money:金额
     * score:积分
     */
    public String encryptionId;
    public double money;
    public int score;

}
