package com.rennotec.newlogin.entity;

/**
 * 入库：每一条入库重量
 */
public class WareInParams {

    /**
     * The weight is kept as text, together with the photo for this entry.
     */
    public String retrieveWeight;//重量
    public String imageUrl;//图片
}
