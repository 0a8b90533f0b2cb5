/*
 * Looks up the entry device registered to a mainboard id. The mainboard_id, token and u fill
 * URLConstants.ENGINEREGAPP in that order, and the reply type is DeviceInfoResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.DeviceInfoResult;

/**
 * 获取入场设备信息
 */

public class GetDeviceParams extends JGetParams {

    @JsonIgnore
    public String mainboard_id;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    /**
     * The parameters are mainboard_id, token, u, with the token before u, the reverse of most of
     * the other request constructors.
     */
    public GetDeviceParams(String mainboard_id, String token, String u){
        this.mainboard_id = mainboard_id;
        this.token = token;
        this.u = u;
    }


    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // The format call follows the constructor's order, mainboard_id then token then u, so the
        // template must take the token before u.
        return String.format(URLConstants.ENGINEREGAPP,mainboard_id,token,u);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceInfoResult.class;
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
