/*
 * Fetches exchange records by GET. A String id, a String type, u and token fill
 * URLConstants.OPENDOOR in that order, and the reply is read as OpenDoorListResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.OpenDoorListResult;

/**
 * 获取兑换记录接口
 */

public class DuiHuanJiParams extends JGetParams {
    @JsonIgnore
    public String id;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String type;
    /**
     * All four parameters are Strings, so passing two of them in swapped positions still compiles
     * and only shows up in the formatted path.
     */
    public DuiHuanJiParams(String id, String type, String u, String token){
        this.id = id;
        this.u = u;
        this.type = type;
        this.token = token;
    }
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // The format order id, type, u, token matches the parameter order, but the fields are
        // assigned in a different order.
        return String.format(URLConstants.OPENDOOR,id,type,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return OpenDoorListResult.class;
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
