/*
 * A storage user's warehouse assignment: warehouse id and name, org, user id and name, and the
 * retrieve types listed for that warehouse.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class WareInJGetBean {

    /**
     * warehouseId : 5
     * warehouseRetrieveList : [{"code":1,"id":1,"retrieveName":"塑料瓶","warehouseId":5},{"code":2,"id":2,"retrieveName":"金属瓶","warehouseId":5},{"code":3,"id":3,"retrieveName":"厨余垃圾","warehouseId":5},{"code":4,"id":4,"retrieveName":"纸箱","warehouseId":5},{"code":5,"id":5,"retrieveName":"电池","warehouseId":5},{"code":6,"id":6,"retrieveName":"包装盒","warehouseId":5},{"code":7,"id":7,"retrieveName":"旧衣物","warehouseId":5},{"code":8,"id":8,"retrieveName":"有害垃圾","warehouseId":5},{"code":9,"id":9,"retrieveName":"大件垃圾","warehouseId":5},{"code":10,"id":10,"retrieveName":"其他垃圾","warehouseId":5}]
     * warehouseName : 西丽九联农科仓库
     * orgId : 111
     * userId : 302
     * userName :
     */

    public int warehouseId;
    public String warehouseName;
    public int orgId;
    public int userId;
    public String userName;
    /**
     * Each entry repeats the warehouse id. In the sample every entry carries warehouseId 5, equal
     * to the outer warehouseId, but no code here checks that they match.
     */
    public List<WarehouseRetrieveListBean> warehouseRetrieveList;
}
