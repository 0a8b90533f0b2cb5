/*
 * Car record nested in JiZhongInitBean; it has the BCar fields without the carrier and driver
 * names.
 */
package com.rennotec.newlogin.entity;

public class CarBean {
    public int id;
    public int orgId;
    public String gps;
    public int carrieriId;
    public String carNumber;
    public int driverId;
    public int createId;
    public String createtime;
    public int isDel;
}
