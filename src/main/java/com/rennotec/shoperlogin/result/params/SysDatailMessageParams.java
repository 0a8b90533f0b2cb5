/*
 * Fetches the detail of one system message, choosing between two action paths by the type field.
 * Type 1 uses the URLConstants.SYSLISTDETAIL pattern, and any other value uses the
 * news/getSysMessage path. The constructor sets all four fields, and both branches share the host,
 * the true flags and the SysDatailsMessageResult reply type.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.shoperlogin.result.result.SysDatailsMessageResult;

/**
 * @说明:系统消息详情
 */
public class SysDatailMessageParams extends JGetParams{
    
    @JsonIgnore
    public int sellerId;//商家ID
    @JsonIgnore
    public int id;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int type;//为1时使用 SYSLISTDETAIL 接口

    public SysDatailMessageParams(int sellerId,int id,String token,int type){
        this.sellerId = sellerId;
        this.id = id;
        this.token = token;
        this.type = type;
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
        // The shared pattern receives its arguments as id, token, sellerId, so its placeholders
        // must appear in that order. The inline path uses sellerId, id, token instead, so type 2,
        // sellerId 12, id 40 and token "abc" give news/getSysMessage?sellerId=12&id=40&token=abc.
        String url = type==1?
                String.format(URLConstants.SYSLISTDETAIL,id,token,sellerId):
                String.format("news/getSysMessage?sellerId=%s&id=%s&token=%s",sellerId,id,token);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SysDatailsMessageResult.class;
    }
}
