/*
 * Describes a GET whose values all travel inside the action path: getAction fills the
 * URLConstants.JIZHONGSURETIME template with code, deviceId, start_time, end_time, u and token, in
 * that order. Every field is marked @JsonIgnore. Both extension flags return false, unlike most
 * GET classes here, which return true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.SureTimeResult;

public class SureTimeJGet extends JGetParams{
    @JsonIgnore
public int code;
    @JsonIgnore
public int deviceId;
    @JsonIgnore
public String u;
    @JsonIgnore
public String token;
    @JsonIgnore
public String end_time;
    @JsonIgnore
public String start_time;

    /**
     * start_time comes before end_time both here and in getAction; the order of the assignments
     * inside does not matter, since each field is set once.
     */
    public SureTimeJGet(int code, int deviceId, String u, String token, String start_time, String end_time) {
        this.code = code;
        this.deviceId = deviceId;
        this.u = u;
        this.token = token;
        this.end_time = end_time;
        this.start_time = start_time;
    }

    @Override
    public String getAction() {
        // String.format fills placeholders by position, so the template's placeholders must follow
        // this argument order. A template needing more than these six arguments throws
        // MissingFormatArgumentException.
        return String.format(URLConstants.JIZHONGSURETIME, code, deviceId, start_time, end_time, u, token);
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SureTimeResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return false;
    }

    @Override
    public boolean getExtFlag2() {
        return false;
    }
}
