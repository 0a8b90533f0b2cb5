/*
 * A named, id-keyed entry with an isChecked flag that starts false.
 */
package com.rennotec.newlogin.entity.bean;

public class DataSetBean {

    public String name;
    public int id;
    public boolean isChecked;

}
