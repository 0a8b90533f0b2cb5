/*
 * One per-type tally: an integer count and its type name.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class ReBackEntity {
  public int count;
  public String typeName;

}
