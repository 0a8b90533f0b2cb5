package com.rennotec.newlogin.entity.bean;

import java.io.Serializable;

/**
 * Serializable, so it can be passed to another screen.
 */
public class IntegralDetailBean implements Serializable {


    /**
     * id : 7716
     * customer : 909041
     * devicenum : 60
     * created_at : 2017-05-25 18:28:04
     * integral : 0
     * metering_units ："kg",kb":"0.05", jf":"10.00", ylc":"0.00"
     * status : MD
     * type : 1
     * "title": "易拉罐"
     */

    public int id;
    public int integral;
    /**
     * Text, as the samples show it (a unit such as "kg" or "個"); a plain number reads as its digits.
     */
    public String metering_units;
    public String status;
    public String type;
}
