/*
 * One exchange record: goods id and name, receive time and an int status.
 */
package com.rennotec.newlogin.entity.bean;

public class ExchangeRecordList {

    public String receiveTime;
    public String goodsName;
    public int id;
    public int goodsId;
    public int status;
}
