/*
 * Links a QR code to an org, a customer and a garbage type name, with the creation time kept as
 * text.
 */
package com.rennotec.newlogin.entity.bean;

public class BindPackagBean {

    /**
     * id : 327
     * orgId : 111
     * customerId : 157
     * qrCode : 201911191933008
     * garbageTypeName : CLYL
     * createTime : 2019-11-19 19:33:00
     */

    public int id;
    public int orgId;
    public int customerId;
    public String qrCode;
    public String garbageTypeName;
    public String createTime;
}
