/*
 * One type-and-weight pair for CheckAndAcceptVOBean, with both values kept as strings.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class RubbishBackVO {
  public String rubbishType;
  public String weight;
}
