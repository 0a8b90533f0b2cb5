/*
 * Wraps a list of DeviceTypeEntity rows under the key retrieveTypeList.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class DeviceTypeBean {
  public List<DeviceTypeEntity> retrieveTypeList;

}
