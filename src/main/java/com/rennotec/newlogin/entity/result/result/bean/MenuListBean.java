/*
 * Top-level menu node whose children are ChildrenBean entries.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.ArrayList;
import java.util.List;

public class MenuListBean {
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
  /**
   * Starts as an empty ArrayList, so iterating it before any assignment finds no children instead
   * of failing on null.
   */
  public List<ChildrenBean> children = new ArrayList<>();

}
