/*
 * Queries monitoring channels page by page. The query template is written inline rather than taken
 * from URLConstants. The u, token, page number and an encoded keyword fill it, and the reply type
 * is EqumentListVideoResult.
 */
package com.rennotec.newlogin.params;

import android.net.Uri;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.EqumentListVideoResult;

/**
 * 监控通道查询
 */

public class GetDeviceList2Params extends JGetParams {

    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String keyWords;

    public GetDeviceList2Params(String u, String token, int pageNum, String keyWords){
        this.u = u;
        this.token = token;
        this.pageNum = pageNum;
        this.keyWords = keyWords;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // With pageNum 2, token "t", u "u1" and keyWords "cam 1", the result is
        // appVideo/deviceList?pageNum=2&token=t&u=u1&keyWords=cam%201. %s prints the int in
        // decimal and a null keyword as "null".
        return String.format("appVideo/deviceList?pageNum=%s&token=%s&u=%s&keyWords=%s",pageNum,token,u,Uri.encode(keyWords));
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return EqumentListVideoResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }

    /**
     * Always returns true, like getExtFlag.
     */
    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
