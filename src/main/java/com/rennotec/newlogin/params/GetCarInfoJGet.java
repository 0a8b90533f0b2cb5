/*
 * Requests vehicle detail data by GET. The int orgId, token and u fill URLConstants.GET_CAR_INFO,
 * and the response class is GetCarResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.GetCarResult;

/**
 拿车辆详情数据接口
 */

public class GetCarInfoJGet extends JGetParams {

    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int orgId;

    /**
     * The constructor takes u, token, orgId, while getAction formats them as orgId, token, u, and
     * the template's placeholders follow that latter order.
     */
    public GetCarInfoJGet(String u,String token,int orgId){
        this.u = u;
        this.token = token;
        this.orgId = orgId;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // For example, new GetCarInfoJGet("u1", "t1", 9) formats its arguments as 9, t1, u1.
        return String.format(URLConstants.GET_CAR_INFO,orgId,token,u);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetCarResult.class;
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
