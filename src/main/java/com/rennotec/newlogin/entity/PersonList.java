/*
 * Serializable user entry listed in ChosePersonData, holding identity, contact, remark and
 * creation-time fields, with sex and status as ints.
 */
package com.rennotec.newlogin.entity;

import java.io.Serializable;

public class PersonList implements Serializable {
    public String createTime;
    public int sex;
    public String trueName;
    public String password;
    public int status;
    public String remark;
    public String name;
    public int id;
    public String mobile;
}
