/*
 * Role record: id, owning org id, role name, creator id, creation time, and rights and remark both
 * as strings.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class RoleBean {
  public int id;
  public int orgId;
  public String roleName;
  public int createId;
  public String createTime;
  /**
   * 权限
   */
  public String rights;
  /**
   * 备注
   */
  public String remark;
}
