/*
 * Child entry of MenuListBean and RetrieveTypeListBean, with the same fields as a MenuListBean but
 * no children list of its own.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class ChildrenBean {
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
