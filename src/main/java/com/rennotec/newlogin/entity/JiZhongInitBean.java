/*
 * Pairs a user id and true name with one CarBean.
 */
package com.rennotec.newlogin.entity;

public class JiZhongInitBean {
    public int userId;
    public CarBean  bCar;
    public String trueName;

}
