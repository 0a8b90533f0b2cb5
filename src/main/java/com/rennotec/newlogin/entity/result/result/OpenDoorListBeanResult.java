/*
 * Response holding one door repair record at data.repairGoodOtherVO, the same record shape
 * OpenDoorListResult returns in its paged list. The sample keeps coordinates, images and qrCode as
 * text such as "123", and status, memberId and orderNumber may be null.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.OpenDoorListBean;

public class OpenDoorListBeanResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"repairGoodOtherVO":{"id":3,"mobile":null,"readType":0,"equipment":"testing","equipmentType":"测试机设备类型","equipmentDoor":5,"isAd":0,"bindStatus":1,"isFanChang":0,"qrCode":"123","images":"123","bugs":"123","remark":"123","updateTime":null,"addressDetails":"123","userLatitude":"123","userLongitude":"123","status":null,"memberId":null,"userId":34,"deviceId":"00000000e5bd7c10","doorTi":0,"orderNumber":null}}
     */

    public Data data;

    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing result object.
     */
    public class Data {
        /**
         * repairGoodOtherVO : {"id":3,"mobile":null,"readType":0,"equipment":"testing","equipmentType":"测试机设备类型","equipmentDoor":5,"isAd":0,"bindStatus":1,"isFanChang":0,"qrCode":"123","images":"123","bugs":"123","remark":"123","updateTime":null,"addressDetails":"123","userLatitude":"123","userLongitude":"123","status":null,"memberId":null,"userId":34,"deviceId":"00000000e5bd7c10","doorTi":0,"orderNumber":null}
         */

        public OpenDoorListBean repairGoodOtherVO;
    }
}
