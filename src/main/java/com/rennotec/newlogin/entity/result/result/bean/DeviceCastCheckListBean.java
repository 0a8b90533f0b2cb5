/*
 * Check-list row with the same fields as DeviceCheckInfoBean and PassListBean: weight, times, user
 * contact, score, titles, check status and id.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class DeviceCastCheckListBean {

  public String deviceType;
  public int weight;
  public String cast_time;
  public String username;
  public String mobile;
  public String card_number;
  public int get_score;
  public String title;
  public String inspect_time;
  public String device_name;
  public String inspect_name;
  public int check_status;
  public int check_id;
}
