/*
 * Holds one menu entry; SellerBean keeps a list of these in menuList.
 */
package com.rennotec.shoperlogin.result.bean;

public class MenuListBean {

    public int id;
    public String name;
    public String url;
    public String icon;
}
