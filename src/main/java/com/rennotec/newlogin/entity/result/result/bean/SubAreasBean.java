/*
 * Holds one area record as public strings, such as coordinates, codes, names and a parent id, plus
 * a hasAreas flag; it has no behavior.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class SubAreasBean {

    public String ID;
    public String MERGERNAME;
    public String CITYCODE;
    public String LNG;
    public String LAT;
    public String PINYIN;
    public String FIRSTCHAR;
    public String NAME;
    public String SHORTNAME;
    public String ZIPCODE;
    public String PARENTID;
    public String LEVELTYPE;
    public String SHORTHAND;
    public boolean hasAreas;
}
