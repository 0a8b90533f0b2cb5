/*
 * Organization record with an id, store name and title, money amounts as ints, contacts, logo,
 * remark, type id, creation time and status; unlike OrgListBean, it has no unitList and is not
 * Serializable.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class OrganizationBean {
  public int id;

  /**
   * 门店名称
   */
  public String platformName;
  public int usable_money;
  public int totalmoney;
  public String title;
  public String leader;
  public String mobile;
  public String logo;
  /**
   * 备注
   */
  public String remark;
  public String tel;
  public String address;
  public String email;
  public int typeId;

  public String createTime;
  public int status;
}
