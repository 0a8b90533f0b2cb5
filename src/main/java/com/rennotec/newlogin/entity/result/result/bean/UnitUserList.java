/*
 * Minimal unit record holding only a numeric id and a unit name.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class UnitUserList {

    public int id;
    public String unitName;
}
