/*
 * Child entry of PermissionListBean; its fields match ChildrenBean exactly, but as a separate type
 * it cannot be used in its place.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class ChildrenBeanX {
  public String code;
  public String createTime;
  public int id;
  public String name;
  public int parentId;
  public int sort;
  public int status;
  public int type;
  public String icon;
  public int deviceType;
  public String url;
}
