/*
 * Second-level region under a CityListBean; it adds CITYCODE and ZIPCODE and holds its own
 * SubAreasBean children in subAreas.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class SubAreas implements IPickerViewData {
  public String ID;
  public String PARENTID;
  public String CITYCODE;
  public String ZIPCODE;
  public String NAME;
  public String SHORTNAME;
  public String MERGERNAME;
  public String PINYIN;
  public String LNG;
  public String LAT;
  public String LEVELTYPE;
  public String SHORTHAND;
  public String FIRSTCHAR;
  public List<SubAreasBean> subAreas;


  /**
   * The picker row text comes from NAME alone and is returned unchanged, so a null NAME yields
   * null.
   */
  @Override
  public String getPickerViewText() {
    return NAME;
  }

}
