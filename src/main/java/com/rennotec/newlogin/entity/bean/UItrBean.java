/*
 * Selectable entry with an int id, a name, and an isChecked flag that starts false.
 */
package com.rennotec.newlogin.entity.bean;

public class UItrBean {

    /**
     * id : 104
     * name : 轮询数据1
     */

    public int id;
    public String name;
    public boolean isChecked;
}
