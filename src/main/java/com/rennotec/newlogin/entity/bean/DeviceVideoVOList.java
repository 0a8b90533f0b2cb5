/*
 * One camera entry; despite its name this class is a single item, and EqumentListVideoData holds
 * the list.
 */
package com.rennotec.newlogin.entity.bean;

public class DeviceVideoVOList {

    /**
     * getMbid : 1002
     * address : 36D7E69C98F44CBCB7C65CB04ADC8C92
     * deviceName : 中控室漫步者摄像头
     */

    public String getMbid;
    public String address;
    public String deviceName;

    public String monitorId;
    public String token;
}
