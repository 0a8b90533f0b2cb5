/*
 * Permission tree node; unlike MenuListBean, its children are ChildrenBeanX entries and the list
 * stays null until assigned.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class PermissionListBean {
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
  public List<ChildrenBeanX> children;
}
