/*
 * Builds the description of a GET request for the reasons a submission did not pass review. The
 * constructor stores u and token. getAction places them in that order into the NOPASSAGE_RESULT
 * template, which sits on the fixed host from getHost. getResultClass names GetNoPassResult as the
 * type the reply is parsed into.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.GetNoPassResult;

/**
 * 描述：获取投放审核之后没通过的理由
 */

public class GetNoPassResultJGet extends JGetParams{

    /**
     * 执行者
     */
    @JsonIgnore
    public String u;
    /**
     * 用户Token
     */
    @JsonIgnore
    public String token;

   public GetNoPassResultJGet(String u,String token){
       this.u = u;
       this.token = token;
   }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
    }

    @Override
    public String getAction() {
        // The argument order, u then token, must match the placeholder order in
        // URLConstants.NOPASSAGE_RESULT; swapping them still yields a well-formed but different
        // URL rather than an error.
        return String.format(URLConstants.NOPASSAGE_RESULT,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetNoPassResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
