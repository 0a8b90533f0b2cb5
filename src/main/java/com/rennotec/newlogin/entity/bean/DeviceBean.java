/*
 * Device summary. device_type is text, so a leading zero such as the sample's "01" survives.
 */
package com.rennotec.newlogin.entity.bean;

public class DeviceBean {

    /**
     * id : 88
     * device_type : 01
     * deviceName : 高速桶(2号)
     */

    public int id;
    public String device_type;
    public String deviceName;
}
