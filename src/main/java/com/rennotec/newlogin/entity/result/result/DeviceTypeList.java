/*
 * Device type lookup whose DeviceRegistTypeBean returns flat lists: three big types with
 * deviceBigNum null, and six types each with an empty deviceWeightTypeList. In this sample
 * deviceTypeAllList is null, the reverse of DeviceTypeResult, so callers read the list their
 * endpoint fills.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.DeviceRegistTypeBean;

public class DeviceTypeList extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"deviceTypeAllList":null,"deviceBigTypeList":[{"deviceBigId":1,"deviceBigType":"自贩机","deviceBigNum":null},{"deviceBigId":2,"deviceBigType":"综合柜","deviceBigNum":null},{"deviceBigId":3,"deviceBigType":"智取柜","deviceBigNum":null}],"deviceTypeList":[{"deviceTypeId":1,"deviceTypeName":"1","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":2,"deviceTypeName":"2","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":3,"deviceTypeName":"3","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":4,"deviceTypeName":"4","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":5,"deviceTypeName":"5","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":6,"deviceTypeName":"6","deviceWeightTypeList":[],"deviceTypeNum":null}]}
     */

    public DeviceRegistTypeBean data;

}
