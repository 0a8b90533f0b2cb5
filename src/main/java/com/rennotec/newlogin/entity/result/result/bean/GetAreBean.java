/*
 * Wraps a list of UnitList entries under the key unitList.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class GetAreBean {

  public List<UnitList> unitList;
}
