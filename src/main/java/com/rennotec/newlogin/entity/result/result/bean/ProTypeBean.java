/*
 * Minimal type record with a title, an id and an integer code.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class ProTypeBean {
  public String title;
  public int id;
  public int code;
}
