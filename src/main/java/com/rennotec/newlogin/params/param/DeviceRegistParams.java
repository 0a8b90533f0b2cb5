/*
 * Builds a POST request that registers a device. It is sent to the fixed REGIST_APP path on
 * BASE_URL and the reply is parsed as DeviceRegistResult. No field carries JsonIgnore and the
 * action is a constant, so the constructor values are not placed in the path.
 */
package com.rennotec.newlogin.params.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.DeviceRegistResult;

/**
 * 设备注册
 */
public class DeviceRegistParams extends JPostParams {

    public String mainboard_id;     //主板号
    public String deviceName;       //设备名称
    public String retrieveList;     //内筒垃圾类型
    public int orgId;               //机构id
    public int device_type_id;      //设备类型id
    /**
     * One string holding longitude then latitude joined by a comma, for example "113.32,23.13".
     */
    public String gps;              //经度,纬度
    public int type;
    public String u;
    public String unitId;           //小区id
    public String token;
    public String address;          //地址

    /**
     * The eleven arguments are positional and several Strings sit next to each other. Swapping two
     * of them, say u and unitId, still compiles but sends the wrong values.
     */
    public DeviceRegistParams(String mainboard_id, String deviceName, String retrieveList, int orgId, int device_type_id,
                              String gps, int type, String u, String unitId, String token, String address) {
        this.mainboard_id = mainboard_id;
        this.deviceName = deviceName;
        this.retrieveList = retrieveList;
        this.orgId = orgId;
        this.device_type_id = device_type_id;
        this.gps = gps;
        this.type = type;
        this.u = u;
        this.unitId = unitId;
        this.token = token;
        this.address = address;
    }

    @Override
    public String getAction() {
        return URLConstants.REGIST_APP;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceRegistResult.class;
    }

    @Override
    public String getHost() {
        return URLConstants.BASE_URL;
    }
}
