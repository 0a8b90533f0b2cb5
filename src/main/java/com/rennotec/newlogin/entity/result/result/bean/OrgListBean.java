/*
 * Organization record with the same fields as OrganizationBean plus unitList, a list of UnitList
 * entries.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed once unitList holds entries, UnitList must also be
 * Serializable.
 */
public class OrgListBean implements Serializable {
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
  public List<UnitList> unitList;
  public String createTime;
  public int status;
}
