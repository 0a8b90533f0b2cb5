/*
 * Gets the list of parks for an organisation. The orgId, u and token are formatted into
 * URLConstants.CHECKAPP_GETUNITLIST, and the response type is GetAreResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.GetAreResult;

/**
 * 获取园区列表
 */

public class GetAreParams extends JGetParams {

    /**
     * orgId is held as a String here and is placed into the path unchanged.
     */
    @JsonIgnore
    public String orgId;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public GetAreParams(String orgId , String u, String token){
        this.orgId = orgId;
        this.u = u;
        this.token = token;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // The order is orgId, u, token, the same as the constructor's parameters.
        return String.format(URLConstants.CHECKAPP_GETUNITLIST,orgId,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetAreResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
