/*
 * Warehousing entry pairing a weight as a double with an image URL.
 */
package com.rennotec.newlogin.entity;

public class WarehousingDetailList {

    public double retrieveWeight;//重量
    public String imageUrl;//图片
}
