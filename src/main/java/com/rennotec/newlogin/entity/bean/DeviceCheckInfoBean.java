/*
 * Pairs a device check's detail entity with its int id.
 */
package com.rennotec.newlogin.entity.bean;

public class DeviceCheckInfoBean {

    public DeviceCheckInfoBeanEntity deviceCheckInfo;

    public int deviceCheckId;
}
