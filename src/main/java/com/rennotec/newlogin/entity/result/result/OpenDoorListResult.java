/*
 * Paged response: pageNum and pageSize appear both on data and inside result. result also holds
 * total, size, pages and the list of records. With total 1 and pageSize 12, pages is 1.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.OpenDoorList;

public class OpenDoorListResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"pageNum":1,"pageSize":12,"result":{"total":1,"list":[{"id":3,"mobile":null,"readType":0,"equipment":"testing","equipmentType":"测试机设备类型","equipmentDoor":5,"isAd":0,"bindStatus":1,"isFanChang":0,"qrCode":"123","images":"123","bugs":"123","remark":"123","updateTime":null,"addressDetails":"123","userLatitude":"123","userLongitude":"123","status":null,"memberId":null,"userId":34,"deviceId":"00000000e5bd7c10","doorTi":0,"orderNumber":null}],"pageNum":1,"pageSize":12,"size":1,"total":1,"pages":1}}
     */

    public OpenDoorList data;

}
