/*
 * Wraps only the level-grouped device type list that AllTypeBean also carries.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class DeviceRegistTypeBean {
  public List<DeviceTypeLevelList> deviceTypeLevelList;

}
