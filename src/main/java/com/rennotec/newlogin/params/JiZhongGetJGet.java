/*
 * Describes a GET request for collection point data: u and token are formatted into
 * JIZHONGDIAN_INFO on the shared host, and the reply is parsed as JiZhonResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.JiZhonResult;

/**
 * 描述：获取数据集中点的信息
 */

public class JiZhongGetJGet extends JGetParams{

    /**
     * 用户id
     */
    @JsonIgnore
    public String u;
    /**
     * 用户token
     */
    @JsonIgnore
    public String token;

    public JiZhongGetJGet(String u,String token){
        this.u = u;
        this.token = token;
    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
    }

    /**
     * Both extension flags return false here, where most requests in this package return true;
     * JiZhongJGet does the same, so editing these flags affects these two requests only.
     */
    @Override
    public boolean getExtFlag() {
        return false;
    }

    @Override
    public boolean getExtFlag2() {
        return false;
    }

    @Override
    public String getAction() {

        return String.format(URLConstants.JIZHONGDIAN_INFO,u,token);

    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return JiZhonResult.class;
    }
}
