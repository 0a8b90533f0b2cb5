/*
 * Type row with an id, parent id, title, code and status.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class GetRbTypeListBean {
  public int id;
  public int parent_id;
  public String title;
  public int code;
  public int status;

  /**
   * Returns only the title, so anything that prints the object shows the title text.
   */
  @Override
  public String toString() {
    return title;
  }
}
