/*
 * Describes a POST that confirms a device registration: the constructor fills nine fields,
 * getAction returns a fixed path that carries none of them, and the reply is parsed as
 * NewDeviceActionResult. The values therefore live only in the public fields, which, unlike those
 * of the GET requests, carry no @JsonIgnore.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.NewDeviceActionResult;

/**
 * 描述：确认注册设备的提交信息
 */

public class NewDeviceActionParams extends JPostParams{

    /**
     * 地址
     */
    public String address;
    /**
     * 设备Id
     */
    public String mainboard_id;
    /**
     * gps
     */
    public String gps;
    /**
     * 注册码
     */
    public String partId;
    /**
     * 机构id
     */
    public String orgId;
    /**
     * 设备名称
     */
    public String deviceName;

    /**
     * 垃圾类别
     */
    public String retrieveList;
    /**
     * token
     */
    public String token;

    /**
     * 用户id
     */
    public int u;



    /**
     * Eight consecutive String parameters mean a positional mix-up still compiles; u is the only
     * int and comes last, unlike the String u of the GET requests.
     */
    public  NewDeviceActionParams(String address,String mainboard_id,String gps,String partId,String orgId
    ,String deviceName,String retrieveList,String token,int u){
        this.address = address;
        this.mainboard_id = mainboard_id;
        this.gps = gps;
        this.partId = partId;
        this.orgId = orgId;
        this.deviceName = deviceName;
        this.retrieveList = retrieveList;
        this.token = token;
        this.u = u;

    }
    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
    }

    @Override
    public String getAction() {
        return "engineRegApp/outgoingSuccess";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return NewDeviceActionResult.class;
    }
}
