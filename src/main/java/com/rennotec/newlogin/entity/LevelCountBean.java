/*
 * Id and title pair, listed in CityCountyData.list.
 */
package com.rennotec.newlogin.entity;

public class LevelCountBean {
    public int id;
    public String title;
}
