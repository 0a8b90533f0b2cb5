/*
 * One retrieve type listed for a warehouse, carrying that warehouse's id in warehouseId.
 */
package com.rennotec.newlogin.entity.bean;

public class WarehouseRetrieveListBean {

    /**
     * code : 1
     * id : 1
     * retrieveName : 塑料瓶
     * warehouseId : 5
     */

    public int code;
    public int id;
    public String retrieveName;
    public int warehouseId;
}
