/*
 * Public-field department record with a name, parent and organization ids, status, sort order,
 * remark and id.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class DepartmentBean {
  public String name;
  public int parentId;
  public int organizationId;
  public int status;
  public int sorts;
  /**
   * 备注
   */
  public String remark;
  public int topline;
  public int id;
}
