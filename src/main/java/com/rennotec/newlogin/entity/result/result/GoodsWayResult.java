/*
 * Device status response whose GoodsWay carries the slot text under as, the board id, version
 * strings, error lists and many status flags. In the sample several statuses are -1, the parameter
 * groups are empty objects, and errorWay and errorLetter are empty arrays. fault and faultContent
 * hold the same text, and aMainBoardId equals deviceId. detectiontime and moduleId are null, so
 * readers of those fields meet nulls.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.GoodsWay;

public class GoodsWayResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"deviceId":"00000000e5bd7c10","as":"A01@-10:500:0:0;A02@8:9:0:0;A03@7:7:0:0;A04@7:77:0:0;A05@-10:50:0:0;B01@-10:8:0:0;B02@-10:8:0:0;B03@-10:9:0:0;B04@-10:8:0:0;C01@-10:8:0:0;C02@-10:8:0:0;C03@-10:8:0:0;C04@-10:8:0:0;D01@-10:8:0:0;D02@-10:8:0:0;D03@-10:5:0:0;D04@-10:8:0:0;E01@-10:8:0:0;E02@-10:9:0:0;F01@7:7:0:0;F02@8:8:0:0;","drawerParameter":{},"goodsWay":{},"goodsParameter":{},"doorParameter":{},"errorWay":[],"customerParameter":{},"coinBoxParameter":{},"electricStatus":{},"closePort":0,"errorLetter":[],"electricLetter":[],"fmVersion":"","ltVersion":"","cpVersion":"","occupancyStatus":-1,"clsb":{},"lightStatus":-1,"exceptionHandling":0,"dis":{},"ccStatus":-1,"tvStatus":-1,"sbDetection":"","hasLight":0,"hasTemp":0,"doorStatus":0,"spaceGoodSites":0,"detectiontime":null,"cvStatus":0,"cpuTemp":"","buyA":0,"electricDetection":0,"mobileCard":"","m2Status":-1,"voltage":0,"moduleId":null,"drawerStatus":0,"iccId":"","message":"","isMove":1,"gps":"","humiretyTemp":0,"faultContent":"电机故障12","vmStatus_Code":"2","customerStatus":-1,"idNumber":"","errorId":"1036","autoRefundSwitch":false,"humiretyShidu":0,"goodsTemp":0,"cTemp":0,"fault":"电机故障12","aMainBoardId":"00000000e5bd7c10","errorDate":"","shType":1,"machineType":2}
     */

    public GoodsWay data;

}
