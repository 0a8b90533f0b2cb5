/*
 * Pairs a paged DeviceNoCheckVOBean with the inspector's name, org and phone and a device id.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class CheckOBean {
  public DeviceNoCheckVOBean deviceNoCheckVO;
  public String inspect_name;
  public String inspect_org;
  public String inspect_phone;
  public String device_id;
}
