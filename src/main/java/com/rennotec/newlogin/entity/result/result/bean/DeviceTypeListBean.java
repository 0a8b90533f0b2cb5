/*
 * One device type: a long id, title, remark and code, size and limit figures as ints, status with
 * its display name, creation time and picture.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class DeviceTypeListBean {
  public long id;
  public String title;
  /**
   * 备注
   */
  public String remark;
  public String code;
  public int deep;
  public int capacity;
  public int range;
  /**
   * 污水线
   */
  public int water_line;
  /**
   * 负载
   */
  public int load;
  public int inner_count;
  public int status;
  public String statusName;
  public String create_time;
  public String pic;
}
