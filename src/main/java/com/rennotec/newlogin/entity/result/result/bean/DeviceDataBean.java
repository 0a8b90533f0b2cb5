/*
 * Pairs an integer count with a list of DeviceDataEntity rows; the count is a separate field and
 * is not computed from the list.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.rennotec.newlogin.entity.result.result.DeviceDataEntity;

import java.util.List;

public class DeviceDataBean {

  public int count;
  public List<DeviceDataEntity> list;
}
