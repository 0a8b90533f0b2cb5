/*
 * Id and title pair, listed in CityCountyData.list1.
 */
package com.rennotec.newlogin.entity;

public class CityCountBean {
    public int id;
    public String title;
}
