/*
 * Describes a GET request for a device list filtered by search text and page status: d, u, status
 * and token go into NEW_GET_DEVICE_URL in that order, and the reply is parsed as DeviceListResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.DeviceListResult;

public class MyNewDeviceListParams extends JGetParams{


    /**
     * 搜索框中的输入
     */
    @JsonIgnore
    public String d;
    /**
     * 当前用户id
     */
    @JsonIgnore
    public String u;
    /**
     * token
     */
    @JsonIgnore
    public String token;
    /**
     * 页面状态
     */
    @JsonIgnore
    public String status;
    /**
     * token is not a parameter here; getAction reads whatever the public field holds when it runs,
     * and a null field is written as the text null.
     */
    public MyNewDeviceListParams( String d,String u,String status){

        this.d = d;
        this.u = u;
        this.status = status;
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
        return String.format(URLConstants.NEW_GET_DEVICE_URL,d,u,status,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceListResult.class;
    }
}
