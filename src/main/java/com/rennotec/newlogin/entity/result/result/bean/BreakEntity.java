/*
 * Public-field record with exactly the fields that LogwarnBean keeps private: an id, texts, device
 * and error numbers, flags and times.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class BreakEntity {
  public int id;
  public String title;
  public String content;
  public int device_no;
  public int device_id;
  public int error_code;
  public String create_time;

  public int usehuman;
  public int look_up;
  public int status;

  public String repair_time;
}
