/*
 * Describes a settlement-code request for one seller. The constructor stores the seller id and
 * token, and getAction formats them into the query. getHost supplies the fixed base address,
 * getResultClass names JieSuanResult as the reply type, and both flag methods answer true.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.JieSuanResult;

/**
 * @说明:结算
 */
public class JiSuanCodeParams extends JGetParams{
    
    @JsonIgnore
    public int sellerId;//商家ID
    @JsonIgnore
    public String token;//身份验证key

    public JiSuanCodeParams(int sellerId,String token){
        this.sellerId = sellerId;
        this.token = token;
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
        return "https://admin.shop-server.example/crra/";
    }

    @Override
    public String getAction() {
        // For sellerId 12 and token "abc" this gives
        // SellerAppSettlement/SellerAppCode?sellerId=12&token=abc, and a null token appears as the
        // text null.
        String url = String.format("SellerAppSettlement/SellerAppCode?sellerId=%s&token=%s",sellerId,token);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return JieSuanResult.class;
    }
}
