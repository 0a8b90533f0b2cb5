/*
 * Holds the list of check results, reusing DeviceCheckInfoBeanEntity for each element.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class DeviceSearchCheckInfoBean {

    public List<DeviceCheckInfoBeanEntity> deviceCastCheckList;

}
