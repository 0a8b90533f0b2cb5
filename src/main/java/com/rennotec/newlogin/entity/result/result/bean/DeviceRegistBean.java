/*
 * Holds an error code and message, a printing type, and a list of printing strings.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class DeviceRegistBean {
  public int printingType;
  public int errcode;
  public String errmsg;
  public List<String> printing;

}
