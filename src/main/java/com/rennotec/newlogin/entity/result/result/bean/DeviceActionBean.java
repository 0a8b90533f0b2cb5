/*
 * Holds only an integer error code and its message text.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class DeviceActionBean {
  public int errcode;
  public String errmsg;
}
