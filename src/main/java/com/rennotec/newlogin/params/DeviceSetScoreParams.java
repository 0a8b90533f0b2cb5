/*
 * Sends the text read from a scanned QR code, together with u and token, through
 * URLConstants.SET_SCORE to set a score. The reply is read as DeviceSetScoreResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.DeviceSetScoreResult;

/**
 * 扫描二维码设置分数
 */

public class DeviceSetScoreParams extends JGetParams {

    /**
     * Holds the scanned content as a String, which getAction inserts into the path as given.
     */
    @JsonIgnore
    public String scanning;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    public DeviceSetScoreParams(String scanning, String u, String token){
        this.scanning = scanning;
        this.u = u;
        this.token = token;
    }
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // The format order is scanning, u, token, matching the constructor's parameter order.
        return String.format(URLConstants.SET_SCORE,scanning,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceSetScoreResult.class;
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
