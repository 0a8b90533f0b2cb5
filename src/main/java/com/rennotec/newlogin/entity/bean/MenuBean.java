/*
 * Menu item with an int id and a display name string.
 */
package com.rennotec.newlogin.entity.bean;

public class MenuBean {


    /**
     * id : 1482
     * name : 1 2 14
     */

    public int id;
    public String name;
}
