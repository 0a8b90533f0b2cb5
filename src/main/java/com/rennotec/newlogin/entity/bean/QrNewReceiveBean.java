/*
 * One QR receive record: vending point id and name, receive time and count as text, card number,
 * unit name, and a receiveOrExchange int that the sample shows as 0.
 */
package com.rennotec.newlogin.entity.bean;

public class QrNewReceiveBean {

    /**
     * id : 3886
     * vendingId : 1
     * unitId : 0
     * receiveTime : 2020-09-09 21:41:33
     * receiveOrExchange : 0
     * vendingName : 广东中山沙溪
     * unitName : null
     */

    public int id;
    public int vendingId;
    public String receiveNum;

    public String cardNumber;
    public String receiveTime;
    public int receiveOrExchange;
    public String vendingName;
    public String unitName;

}
