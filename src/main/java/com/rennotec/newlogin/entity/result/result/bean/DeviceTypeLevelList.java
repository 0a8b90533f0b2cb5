/*
 * A level label with the DeviceTypeListBean entries that belong to it.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class DeviceTypeLevelList {
  public String level;
  public List<DeviceTypeListBean> deviceTypeVOs;

}
