/*
 * One row per gtype: its id and name, a count, pass and nopass weights with their status names,
 * totals and a unitType string.
 */
package com.rennotec.newlogin.entity.test;

public class ClearAndMoveList {

    public String gtypeName;
    public int countGcode;
    public String noStatusName;
    public int nopassWeight;
    public int sumScore;
    public String passStatusName;
    public int sumWeight;
    public int gtypeId;
    public String unitType;
    public int passWeight;
}
