/*
 * Loads device parameters by GET using only the caller's u and token. These are formatted into
 * URLConstants.DEVICE_PARAMS, and the response type is DeviceParamsResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.DeviceParamsResult;

public class DeviceParams extends JGetParams {

    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    /**
     * Both strings are kept unchecked, and a null shows up as "null" in the formatted path.
     */
    public DeviceParams(String u,String token){
        this.u = u;
        this.token = token;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // Two arguments fill the template: u first, then token.
        return String.format(URLConstants.DEVICE_PARAMS,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceParamsResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
