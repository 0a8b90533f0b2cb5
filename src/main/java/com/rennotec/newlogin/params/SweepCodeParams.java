/*
 * Builds a GET in which getAction substitutes the four values m, o, u and token, in that order,
 * into the URLConstants.SWEEP_CODE template. The fields carry @JsonIgnore, both extension flags
 * are true, and SweepCodeResult is named as the result class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.SweepCodeResult;

public class SweepCodeParams extends JGetParams{
@JsonIgnore
 public String m;
@JsonIgnore
 public String o;
@JsonIgnore
 public String u;
@JsonIgnore
 public String token;

    public SweepCodeParams(String m, String o, String u, String token) {
        this.m = m;
        this.o = o;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // For a %s placeholder, String.format writes a null String argument as the text "null", so
        // a missing value does not raise an error here.
        return String.format(URLConstants.SWEEP_CODE,m,o,u,token);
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
        return SweepCodeResult.class;
    }
}
