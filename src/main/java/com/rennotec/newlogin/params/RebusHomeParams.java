/*
 * Sends six string values in a GET path built from URLConstants.REBUST_HOME, with RebusHomeResult
 * as the reply type. The two free-text fields, refuse and reserveremark, are percent-encoded
 * before formatting. status, resId, u and token are inserted as given.
 */
package com.rennotec.newlogin.params;

import android.net.Uri;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.RebusHomeResult;

public class RebusHomeParams  extends JGetParams{

    @JsonIgnore
    public String status;
    @JsonIgnore
    public String resId;
    @JsonIgnore
    public String refuse;
    @JsonIgnore
    public String reserveremark;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public RebusHomeParams(String status, String resId, String refuse, String reserveremark, String u, String token) {
        this.status = status;
        this.resId = resId;
        this.refuse = refuse;
        this.reserveremark = reserveremark;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The order is status, resId, refuse, reserveremark, u, token, the same as in the
        // constructor. For example, a refuse of "no time" becomes "no%20time" in the path.
        return String.format(URLConstants.REBUST_HOME,status,resId,Uri.encode(refuse),Uri.encode(reserveremark),u,token);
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
        return RebusHomeResult.class;
    }
}
