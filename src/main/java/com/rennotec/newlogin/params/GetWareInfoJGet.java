/*
 * Describes a GET request for the warehouse data of one station: orgId, token and u are formatted
 * into GET_WARE_LIST, and the reply is parsed as GetWareResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.GetWareResult;

/**
 * 描述：获取仓库信息
 */

public class GetWareInfoJGet extends JGetParams{

    /**
     * 用户id
     */
    @JsonIgnore
    public String u;
    /**
     * 用户Token
     */
    @JsonIgnore
    public String token;
    /**
     * 站台ID
     */
    @JsonIgnore
    public int orgId;

    /**
     * The constructor order is u, token, orgId, while getAction passes orgId, token, u.
     */
    public GetWareInfoJGet(String u,String token,int orgId){
        this.u = u;
        this.token = token;
        this.orgId = orgId;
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
        // orgId is an int and fills the first placeholder, so that placeholder must accept an
        // integer (%d or %s).
        return String.format(URLConstants.GET_WARE_LIST,orgId,token,u);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetWareResult.class;
    }
}
