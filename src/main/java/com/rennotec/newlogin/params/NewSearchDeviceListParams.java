/*
 * Describes a GET request for a device list filtered by name, workshop and model: d, w, m, u and
 * token are formatted into GET_DEVICE_CAST_CHECK_LIST, and the reply is parsed as
 * DeviceSearchListResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.DeviceSearchListResult;

public class NewSearchDeviceListParams extends JGetParams{

    /**
     * 设备名称
     */
    @JsonIgnore
    public String d;
    /**
     * 车间
     */
    @JsonIgnore
    public String w;
    /**
     * 设备型号
     */
    @JsonIgnore
    public String m;
    /**
     * 用户id
     */
    @JsonIgnore
    public String u;
    /**
     * token
     */
    @JsonIgnore
    public String token;

    /**
     * The constructor and getAction use the same order, d, w, m, u, token, so the five positional
     * Strings line up without reordering; a null filter becomes the text null.
     */
    public NewSearchDeviceListParams(String d,String w,String m,String u,String token){
        this.d = d;
        this.w = w;
        this.m = m;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getAction() {

        return String.format(URLConstants.GET_DEVICE_CAST_CHECK_LIST,d,w,m,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceSearchListResult.class;
    }
}
