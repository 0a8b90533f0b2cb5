/*
 * Formats resId, u and token into URLConstants.HOME_RE_BACK to form a GET request whose reply is
 * parsed as ReBackDetailResult. All three values are set once in the constructor and are then read
 * by getAction.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.ReBackDetailResult;

public class ReBackDetailParams extends JGetParams{

    @JsonIgnore
    public int resId;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public ReBackDetailParams(int resId, String u, String token) {
        this.resId = resId;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // resId is an int and fills the first placeholder; u and token are strings and go in
        // without encoding.
        return String.format(URLConstants.HOME_RE_BACK,resId,u,token);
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
        return ReBackDetailResult.class;
    }
}
