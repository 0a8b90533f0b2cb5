/*
 * One warehouse: id, name, code, creator and enterer ids, org, a text creation time and a remake
 * note. It is Serializable and has only int and String fields.
 */
package com.rennotec.newlogin.entity.bean;

import java.io.Serializable;

public class WarehouseList implements Serializable {

    /**
     * create_time : 2019-09-16 10:02
     * id : 9
     * remake : 测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整
     * warehouseName : 测试
     * enterName :
     * warehouseCode :
     * createId : 200
     * enterId : 0
     * orgId : 111
     * isDel : 0
     */

    public String create_time;
    public int id;
    public String remake;
    public String warehouseName;
    public String enterName;
    public String warehouseCode;
    public int createId;
    public int enterId;
    public int orgId;
    /**
     * isDel is a plain int; the sample shows 0, and this class gives no meaning to other values.
     */
    public int isDel;
}
