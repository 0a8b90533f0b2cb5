/*
 * Describes a GET request for the registered waste types: token and u are formatted into
 * GET_RUBBISH_TYPE on the shared host, and the reply is parsed as DeviceTypeResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.DeviceTypeResult;

/**
 * 描述：获取注册的垃圾类型
 */

public class GetRbRegitsType extends JGetParams{

    /**
     * 用户id
     */
    @JsonIgnore
    public String u;
    /**
     * 用户Token
     */
    @JsonIgnore
    public String token;

    public GetRbRegitsType(String token,String u){

        this.token = token;
        this.u = u;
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
        // Passes token first and u second, matching the constructor; GetRbType uses the same
        // template, argument order and result class, so both classes produce the same action for
        // equal values.
        return String.format(URLConstants.GET_RUBBISH_TYPE,token,u);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceTypeResult.class;
    }
}
