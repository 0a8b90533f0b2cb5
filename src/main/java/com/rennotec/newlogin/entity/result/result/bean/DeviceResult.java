/*
 * One row of a DeviceNoCheckVOBean page; the ids are strings, the weights are ints, and
 * inspect_name is an untyped Object.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class DeviceResult {
  public String inspect_time;
  public Object inspect_name;
  public String check_id;
  public String device_no;
  public String device_name;
  public String device_id;
  public int passWeight;
  public int noPassWeight;
  public String title;

}
