/*
 * Public-field record with an id, type, creation time, link, details and content.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class AdsHomeList {
  public String createTime;
  public int type;
  public int id;
  public String url;
  public String details;
  public String content;
}
