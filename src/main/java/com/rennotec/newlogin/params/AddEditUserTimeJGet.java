/*
 * Builds a GET request that carries all its values in the action path: the constructor stores
 * them, and getAction formats them into the ADD_EDIT_TIME template. The reply type is
 * PassOrNoPassResult, and the host is the fixed base that every class here returns.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;

public class AddEditUserTimeJGet extends JGetParams {

    @JsonIgnore
    public String startTime;
    @JsonIgnore
    public String endTime;
    @JsonIgnore
    public int deviceId;
    @JsonIgnore
    public int dateId;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public AddEditUserTimeJGet(String startTime, String endTime, int deviceId, int dateId, String u, String token) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.deviceId = deviceId;
        this.dateId = dateId;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // String.format fills placeholders by position, so this order (start, end, device, date,
        // u, token) must match the template; a null string is written as the text null.
        return String.format(URLConstants.ADD_EDIT_TIME,
                startTime, endTime, deviceId, dateId, u, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PassOrNoPassResult.class;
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
    public String getHost() {
        return "https://admin.recycle.example/crra/";
    }

}
