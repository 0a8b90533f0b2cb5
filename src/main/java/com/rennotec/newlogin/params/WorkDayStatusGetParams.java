/*
 * Fetches attendance status for a time by GET: getAction formats u, time and token into
 * URLConstants.LISTUSERATTENDANCE_SECOND. WorkStatusResult is the named result class, and both
 * extension flags are true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.WorkStatusResult;

public class WorkDayStatusGetParams extends JGetParams{
    @JsonIgnore
    public String time;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    /**
     * The constructor takes time first, but the format puts u first and time second, so the
     * template's second placeholder receives the time.
     */
    public WorkDayStatusGetParams(String time, String u,String token){
        this.time = time;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        return String.format(URLConstants.LISTUSERATTENDANCE_SECOND, u,time,token);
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
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return WorkStatusResult.class;
    }
}
