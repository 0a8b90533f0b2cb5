/*
 * Registration response whose DeviceRegistBean carries two siblings: the device instance under
 * deviceIns and the device under device. In the sample the device's own deviceIns is null and its
 * status is -1, so the instance is found at the top-level deviceIns, not inside device.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.DeviceRegistBean;

/**
 * The instance keys match those of the list entries in DeviceInfoResult's sample.
 */
public class DeviceRegistResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"deviceIns":{"deviceInsId":321907622526,"accessToken":null,"deviceInsName":"123","ownerUserId":null,"deviceInsStatus":1,"organizationId":11,"departmentId":17,"deviceId":167054208229,"accountId":null,"customerId":null,"delFlag":true,"createdAt":null,"updatedAt":null,"deviceType":2,"deviceModel":0,"deviceFirmwareVersion":null,"hardwareVersion":"","sampleDate":null,"authenticationCode":"","iccid":"","platformSimType":null,"platformUserPhone":"","deptCode":"","isDispDate":"","clothType":1,"deviceTypeId":104148325131,"deviceTypeName":"2","deviceWeight":2,"voyageStatus":"","deviceStatus":"","voyageTime":"","utcDate":1522054918000,"sendProtocolVersion":"002","postProtocolVersion":3,"updateContent":3,"connectStatus":1},"device":{"lat":100000,"lng":100000,"id":523,"vm_version":"F","device_type_id":2,"deviceIns":null,"deviceName":"123","reg_time":"2018/4/26 16:32","org_id":11,"mainBoard_Id":"00000000ebf60675","user_id":-1,"partId":-1,"device_type":"2","status":-1,"secret_level":0,"gps":"123","goodswaystatus":1,"city_id":0,"area_id":0,"province_id":0,"gaode":"123","device_big_type":3}}
     */

    public DeviceRegistBean data;

}
