/*
 * One device record, the type DeviceInfoBean holds under device. It carries position, ids, type
 * codes, status flags, region ids and a list of DeviceInsBean entries. A device object with the
 * same keys in the registration sample has deviceIns null, so the list may be absent.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.DeviceInsBean;

import java.util.List;

public class DeviceBean {

    /**
     * lat : 100000
     * lng : 100000
     * id : 523
     * vm_version : F
     * device_type_id : 2
     * deviceIns : [{"deviceInsId":321907622526,"accessToken":null,"deviceInsName":"123","ownerUserId":null,"deviceInsStatus":1,"organizationId":11,"departmentId":17,"deviceId":167054208229,"accountId":null,"customerId":null,"delFlag":true,"createdAt":null,"updatedAt":null,"deviceType":2,"deviceModel":0,"deviceFirmwareVersion":null,"hardwareVersion":"","sampleDate":null,"authenticationCode":"","iccid":"","platformSimType":null,"platformUserPhone":"","deptCode":"","isDispDate":"","clothType":1,"deviceTypeId":104148325131,"deviceTypeName":"2","deviceWeight":2,"voyageStatus":"","deviceStatus":"","voyageTime":"","utcDate":1522054918000,"sendProtocolVersion":"002","postProtocolVersion":3,"updateContent":3,"connectStatus":1}]
     * deviceName : 123
     * reg_time : 2018/4/26 16:32
     * org_id : 11
     * mainBoard_Id : 00000000ebf60675
     * user_id : -1
     * partId : -1
     * device_type : 2 制冷 3 加热 6都有
     * status : 0 正常 1 故障 2 补货 3 中心仓 4 加人 5 维修 6 断网断电
     * secret_level : 0
     * gps : 123
     * goodswaystatus : 1
     * city_id : 0
     * area_id : 0
     * province_id : 0
     * gaode : 123
     * device_big_type : 3
     */

    public int lat;
    /**
     * lat and lng are ints, so a fractional coordinate cannot be held; the sample uses 100000 for
     * both.
     */
    public int lng;
    public int id;
    public String vm_version;
    public int device_type_id;
    public String deviceName;
    public String reg_time;
    public int org_id;
    public String mainBoard_Id;
    /**
     * The sample's user_id key has no matching field here; partId beside it is -1 in the sample.
     */
    public int partId;
    /**
     * device_type is text, unlike the int device_type_id; the sample sends "2", and the comment
     * above lists the codes it takes.
     */
    public String device_type;
    /**
     * status is an int; the registration sample shows -1, which lies outside the 0 to 6 codes
     * listed above.
     */
    public int status;
    public int secret_level;
    public String gps;
    public int goodswaystatus;
    public int city_id;
    public int area_id;
    public int province_id;
    public String gaode;
    public int device_big_type;
    /**
     * Each entry is one DeviceInsBean; the info sample holds a single instance.
     */
    public List<DeviceInsBean> deviceIns;
}
