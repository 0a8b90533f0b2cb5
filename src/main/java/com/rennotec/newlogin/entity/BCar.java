/*
 * Serializable car record listed in GetCarData; it adds carrier and driver names to the CarBean
 * fields.
 */
package com.rennotec.newlogin.entity;

import java.io.Serializable;

public class BCar implements Serializable {
   public int id;
   public int orgId;
   public String gps;
    public int carrieriId;
    public String carNumber;
    public int driverId;
    public int createId;
    public String createtime;
    public String carrieriName;
    public String driverName;
    public int isDel;


}
