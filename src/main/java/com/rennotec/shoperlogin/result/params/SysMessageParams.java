/*
 * Requests one page of system messages for a seller. The constructor keeps the seller id, page
 * number and token, and getAction formats them into news/getSysMg. getHost gives the base address,
 * getResultClass selects SysMessageResult, and both flag methods return true.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.SysMessageResult;

/**
 * @说明:系统消息
 */
public class SysMessageParams extends JGetParams{
    
    @JsonIgnore
    public String sellerId;
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;

    public SysMessageParams(String sellerId,int pageNumber,String token){
        this.sellerId = sellerId;
        this.pageNumber = pageNumber;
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
        // Here pageNumber sits between sellerId and token, so ("12", 2, "abc") gives
        // news/getSysMg?sellerId=12&pageNumber=2&token=abc.
        String url = String.format("news/getSysMg?sellerId=%s&pageNumber=%s&token=%s",sellerId,pageNumber,token);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SysMessageResult.class;
    }
}
