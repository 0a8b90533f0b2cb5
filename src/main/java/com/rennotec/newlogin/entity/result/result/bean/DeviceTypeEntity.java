/*
 * Type row with an id, parent id, title, code and status, plus an is_check flag that starts false
 * and has its own accessor pair.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class DeviceTypeEntity {
  public int id;
  public int parent_id;
  public String title;
  public int code;
  public int status;
  public boolean is_check;

  public boolean isIs_check() {
    return is_check;
  }

  public void setIs_check(boolean is_check) {
    this.is_check = is_check;
  }
}
