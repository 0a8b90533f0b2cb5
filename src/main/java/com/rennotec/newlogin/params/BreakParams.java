/*
 * Builds a GET request from a page size, a user and a token, formatted into the FAIL_DEVICE path,
 * with BreakResult as the reply type.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.BreakResult;

public class BreakParams extends JGetParams {

    @JsonIgnore
    public int pageSize;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public BreakParams(int pageSize, String u, String token) {
        this.pageSize = pageSize;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {

        // pageSize is an int and goes first, so the first placeholder must accept an integer; a %d
        // placed against a String would make String.format throw.
        return String.format(URLConstants.FAIL_DEVICE,
                pageSize, u, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BreakResult.class;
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
