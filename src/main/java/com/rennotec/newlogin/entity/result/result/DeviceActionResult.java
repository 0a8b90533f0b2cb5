/*
 * Response whose data is a DeviceActionBean. It carries paging fields, filter values such as addr
 * and deviceType, and summary counts such as deviceNum, doorStatusNum and normalDeviceNum, most of
 * them 0 or empty in the sample.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.DeviceActionBean;

public class DeviceActionResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"pageNum":0,"pageSize":0,"deviceName":"","addr":"华强北","vmStatus":0,"deviceType":1,"deviceTypeFlag":true,"doorStatus":0,"vm_version":"","AMainBoard":"","CMainBoard":"","organizationId":0,"errorNum":"","fault":"","sortWeight":0,"longitude":0,"latitude":0,"city_id":0,"area_id":0,"province_id":0,"selectTime":0,"propotion":"","areaName":"","goodsName":"","goodsCode":"","selectTimeList":[],"deviceNum":0,"doorStatusNum":0,"cashs":0,"elots":0,"vmStatusNum":0,"normalDeviceNum":0}
     */

    public DeviceActionBean data;

}
