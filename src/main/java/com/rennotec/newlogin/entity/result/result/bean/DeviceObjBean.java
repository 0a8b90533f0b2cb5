/*
 * Holds one DeviceCheckInfoBean plus a list of the same type; that list is not of
 * DeviceCastCheckListBean, despite its name.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class DeviceObjBean {
  public DeviceCheckInfoBean deviceCheckInfo;
  public List<DeviceCheckInfoBean> deviceCastCheckList;
}
