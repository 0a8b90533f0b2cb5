/*
 * Extends BucketsResult with three private int counters, a string doorRecycleLookUp value and a
 * list of LogwarnBean entries, each with a getter and setter pair that store and return values
 * unchanged. The counters read 0 until set, and the string and the list read null until assigned.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.rennotec.newlogin.entity.result.result.BucketsResult;

import java.util.List;

public class BucketsBean extends BucketsResult {
  private int faultMessage;
  private int bucketsMessage;
  private int sysMessage;
  /**
   * Public and also wrapped by getLogwarn and setLogwarn, so a direct write and a setter call
   * change the same field.
   */
  public List<LogwarnBean> logwarn;

  private String doorRecycleLookUp;

  public String getDoorRecycleLookUp() {
    return doorRecycleLookUp;
  }

  public void setDoorRecycleLookUp(String doorRecycleLookUp) {
    this.doorRecycleLookUp = doorRecycleLookUp;
  }

  public List<LogwarnBean> getLogwarn() {
    return logwarn;
  }

  public void setLogwarn(List<LogwarnBean> logwarn) {
    this.logwarn = logwarn;
  }

  public int getFaultMessage() {
    return faultMessage;
  }

  public void setFaultMessage(int faultMessage) {
    this.faultMessage = faultMessage;
  }

  public int getBucketsMessage() {
    return bucketsMessage;
  }

  public void setBucketsMessage(int bucketsMessage) {
    this.bucketsMessage = bucketsMessage;
  }

  public int getSysMessage() {
    return sysMessage;
  }

  public void setSysMessage(int sysMessage) {
    this.sysMessage = sysMessage;
  }
}
