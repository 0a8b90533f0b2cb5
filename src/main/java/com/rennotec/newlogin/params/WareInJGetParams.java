/*
 * Builds the first warehouse-entry GET by formatting u and then token into
 * URLConstants.IN_WARE_FIRST. WareInJGetResult is the named result class, and both extension flags
 * return true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.WareInJGetResult;

public class WareInJGetParams  extends JGetParams{
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String u;

    /**
     * The constructor takes token before u, but getAction passes u first, so the template's first
     * placeholder gets the user value.
     */
    public WareInJGetParams(String token, String u) {
        this.token = token;
        this.u = u;
    }

    @Override
    public String getAction() {
        return String.format(URLConstants.IN_WARE_FIRST,u,token);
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
        return WareInJGetResult.class;
    }
}
