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
     * int, yet the sample shows unit text, so a text value cannot be read into it.
     */
    public int metering_units;
    public String status;
    public String type;
}
