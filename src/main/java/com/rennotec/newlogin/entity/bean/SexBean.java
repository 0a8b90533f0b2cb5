/*
 * Option pairing an int id with its sex_name display text.
 */
package com.rennotec.newlogin.entity.bean;

public class SexBean {


    /**
     * id : 1
     * sex_name : 男
     */

    public int id;
    public String sex_name;
}
