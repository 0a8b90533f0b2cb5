/*
 * Gets the details of one weighing device. The int deviceId plus u and token are formatted into
 * URLConstants.GET_WEIGHT_DEVICE_DETAIL, and the result class is DeviceWeightEqDetailResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.DeviceWeightEqDetailResult;

public class DeviceWeightEqDetailParams extends JGetParams {

    @JsonIgnore
    public int deviceId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String u;

    /**
     * The constructor takes deviceId, u, token in that order, while the fields are declared as
     * deviceId, token, u. Each field is still set from its same-named argument.
     */
    public DeviceWeightEqDetailParams(int deviceId, String u, String token){
       this.deviceId = deviceId;
       this.u = u;
       this.token = token;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // The format order is token, u, deviceId, the reverse of the constructor's, so the
        // template expects the token first. For example, new DeviceWeightEqDetailParams(5, "u1",
        // "t1") formats as t1, u1, 5.
        return String.format(URLConstants.GET_WEIGHT_DEVICE_DETAIL,token,u,deviceId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceWeightEqDetailResult.class;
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
