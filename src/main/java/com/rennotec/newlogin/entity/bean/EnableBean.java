/*
 * One setting option with a name, an id and whether it is ticked.
 */
package com.rennotec.newlogin.entity.bean;

/**
 * 使能设置项，isChecked 为勾选状态
 */
public class EnableBean {

    public String name;
    public int id;
    public boolean isChecked;

}
