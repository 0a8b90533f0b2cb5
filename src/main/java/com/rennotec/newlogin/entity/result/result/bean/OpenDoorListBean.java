/*
 * Read-only description of one slot's goods, passed between screens by Java serialization; every
 * field has a getter and none has a setter.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.io.Serializable;

/**
 * 货道商品，页面之间以 Serializable 传递
 */
public class OpenDoorListBean implements Serializable {

    private int goodsId;
    private String goodsName;
    private double goodsPrice;
    private int goodsVolume;//当前数量
    private int goodsCapacity;//容量
    private String goodsImage;
    private String goodsType;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * A double, so prices such as 2.5 keep their fraction.
     */
    public double getGoodsPrice() {
        return goodsPrice;
    }

    public int getGoodsVolume() {
        return goodsVolume;
    }

    public int getGoodsCapacity() {
        return goodsCapacity;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsType() {
        return goodsType;
    }
}
