/*
 * Fetches a device's basic information by GET. An int id plus u and token are formatted into
 * URLConstants.BASICINFORMATION, and the response type is BaseInfoResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.BaseInfoResult;

public class DeviceBaseInfoJGet extends JGetParams{

    @JsonIgnore
    public int id;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    /**
     * getAction reads the public fields each time it runs, so assigning a field after construction
     * changes the path it produces.
     */
    public DeviceBaseInfoJGet(int id,String u,String token){
        this.id = id;
        this.u = u;
        this.token = token;
    }
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // The order is id, u, token. An id of 0 is formatted as 0 like any other number.
        return String.format(URLConstants.BASICINFORMATION,id,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseInfoResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }

    /**
     * Always returns true, and no field affects it.
     */
    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
