/*
 * Serializable unit record with a numeric id, a name, a code string and an integer org.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.io.Serializable;

public class UnitList implements Serializable {
    public int id;
    public String unit_name;
    public String unitCode;
    public int org;
}
