/*
 * Wraps the warehouseList array. Each WarehouseList element is Serializable, so a single warehouse
 * can be passed on through Java serialization.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class GetWareData {

    /**
     * warehouseList : [{"create_time":"2019-09-16 10:02","id":9,"remake":"测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整测试仓库组织调整","warehouseName":"测试","enterName":"","warehouseCode":"","createId":200,"enterId":0,"orgId":111,"isDel":0}]
     */


    public List<WarehouseList> warehouseList;

}
