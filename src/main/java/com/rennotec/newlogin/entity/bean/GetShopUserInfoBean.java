/*
 * Shop profile with id, title, owner, address and an int score.
 */
package com.rennotec.newlogin.entity.bean;

public class GetShopUserInfoBean {

    public int id;
    public String title;
    public String owner;
    public String address;
    public int score;
}
