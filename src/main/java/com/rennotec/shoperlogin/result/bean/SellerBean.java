/*
 * Describes one seller, is carried inside ShopLoginData, and keeps its MenuListBean entries in
 * menuList.
 */
package com.rennotec.shoperlogin.result.bean;

import java.util.List;

public class SellerBean {

    public int id;
    public String title;
    public String address;
    public String mobile;
    public String owner;
    public int score;
    public List<MenuListBean> menuList;
}
