/*
 * Wraps a list of UnitUserList entries under the key unit.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class GetUserUnitListBean {

  public List<UnitUserList> unit;
}
