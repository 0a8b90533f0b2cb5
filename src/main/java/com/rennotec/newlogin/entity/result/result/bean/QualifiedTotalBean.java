/*
 * Weight and check status pair, both kept as strings rather than numbers.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class QualifiedTotalBean {

  public String weight;
  public String check_status;
}
