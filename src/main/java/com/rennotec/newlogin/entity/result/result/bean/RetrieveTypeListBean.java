/*
 * Type node with ChildrenBean children and a string code, plus a public is_check flag that starts
 * false and is also reachable through isIs_check and setIs_check.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class RetrieveTypeListBean {

  public int id;
  public int parent_id;
  public String title;
  public String code;

  public List<ChildrenBean> children;
  public boolean is_check;

  public boolean isIs_check() {
    return is_check;
  }

  public void setIs_check(boolean is_check) {
    this.is_check = is_check;
  }
}
