/*
 * Device type lookup whose DeviceTypeBean groups the types under each big type. The sample fills
 * deviceBigTypeList and deviceTypeAllList and leaves deviceTypeList null, the reverse of
 * DeviceTypeList. Each deviceTypeAllList entry pairs a deviceBigId with its own deviceTypeList and
 * a deviceTypeListBigId equal to that id.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeBean;

/**
 * Worked case: big types 1, 2 and 3 each carry the same six types, ids 1 to 6. The grouped list
 * therefore holds 18 type entries in total, where the flat list would hold six. A caller looking
 * up a group by big type matches deviceBigId, which the sample repeats in deviceTypeListBigId.
 */
public class DeviceTypeResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"deviceBigTypeList":[{"deviceBigId":1,"deviceBigType":"自贩机","deviceBigNum":null},{"deviceBigId":2,"deviceBigType":"综合柜","deviceBigNum":null},{"deviceBigId":3,"deviceBigType":"智取柜","deviceBigNum":null}],"deviceTypeList":null,"deviceTypeAllList":[{"deviceBigId":1,"deviceTypeList":[{"deviceTypeId":1,"deviceTypeName":"1","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":2,"deviceTypeName":"2","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":3,"deviceTypeName":"3","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":4,"deviceTypeName":"4","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":5,"deviceTypeName":"5","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":6,"deviceTypeName":"6","deviceWeightTypeList":[],"deviceTypeNum":null}],"deviceTypeListBigId":1},{"deviceBigId":2,"deviceTypeList":[{"deviceTypeId":1,"deviceTypeName":"1","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":2,"deviceTypeName":"2","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":3,"deviceTypeName":"3","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":4,"deviceTypeName":"4","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":5,"deviceTypeName":"5","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":6,"deviceTypeName":"6","deviceWeightTypeList":[],"deviceTypeNum":null}],"deviceTypeListBigId":2},{"deviceBigId":3,"deviceTypeList":[{"deviceTypeId":1,"deviceTypeName":"1","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":2,"deviceTypeName":"2","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":3,"deviceTypeName":"3","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":4,"deviceTypeName":"4","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":5,"deviceTypeName":"5","deviceWeightTypeList":[],"deviceTypeNum":null},{"deviceTypeId":6,"deviceTypeName":"6","deviceWeightTypeList":[],"deviceTypeNum":null}],"deviceTypeListBigId":3}]}
     */

    public DeviceTypeBean data;

}
