/*
 * Describes a GET request for the organization list: getAction formats u and token into
 * GET_ORG_LIST on the host from getHost, and the reply is parsed as OrgListResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.OrgListResult;

public class GetOrgList extends JGetParams{

    /**
     * Token
     */
    @JsonIgnore
    public String token;
    /**
     * 用户id
     */
    @JsonIgnore
    public String u;

    /**
     * Takes token before u, the reverse of the order in which getAction hands them to the
     * template, so callers follow this signature and not the URL order.
     */
    public GetOrgList(String token,String u){

        this.token = token;
        this.u = u;
    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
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
    public String getAction() {
        return String.format(URLConstants.GET_ORG_LIST,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return OrgListResult.class;
    }
}
