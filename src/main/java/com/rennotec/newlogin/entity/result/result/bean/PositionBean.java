/*
 * Position record tied to an organization and a department, with a parent id, level and rights
 * held as ints.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class PositionBean {
  public String name;
  public int parentId;
  public int organizationId;
  /**
   * 部门
   */
  public int departmentId;
  public int id;
  /**
   * 层级
   */
  public int level;
  /**
   * 权限
   */
  public int rights;
}
