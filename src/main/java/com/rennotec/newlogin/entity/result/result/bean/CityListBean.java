/*
 * One top-level region for a picker; its upper-case string fields hold ids, names, coordinates and
 * level, and subAreas holds its SubAreas children.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CityListBean implements IPickerViewData {
  public String ID;
  public String PARENTID;
  public String NAME;
  public String SHORTNAME;
  public String MERGERNAME;
  public String PINYIN;
  public String LNG;
  public String LAT;
  public String LEVELTYPE;
  public String SHORTHAND;
  public String FIRSTCHAR;
  public boolean hasAreas;
  public List<SubAreas> subAreas;


  /**
   * Supplies the picker row text by returning NAME unchanged, so a null NAME yields null.
   */
  @Override
  public String getPickerViewText() {
    return NAME;
  }
}
