/*
 * Wraps u, token and aMainBoard into a GET request whose path comes from URLConstants.INNER_INFO.
 * The reply type is DeviceManagerOpenDoorInner, and the base address is the one the other classes
 * here use.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.DeviceManagerOpenDoorInner;

public class OpneDoorInnerJGet extends JGetParams{

    @JsonIgnore
    public String u ;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String aMainBoard;

    public OpneDoorInnerJGet(String u, String token, String aMainBoard) {
        this.u = u;
        this.token = token;
        this.aMainBoard = aMainBoard;
    }

    @Override
    public String getAction() {
        // The strings go in as given, in the order u, token, aMainBoard; a null field becomes the
        // text null if its placeholder is %s.
        return String.format(URLConstants.INNER_INFO,u,token,aMainBoard);
    }
    @Override
    public String getHost() {
        return "https://admin.service.example/api/";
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
    public Class<? extends IResult> getResultClass() {
        return DeviceManagerOpenDoorInner.class;
    }
}
