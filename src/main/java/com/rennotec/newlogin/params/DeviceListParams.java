/*
 * Pages through the device list by GET. The u, token, page number, search keyword and an int type
 * fill URLConstants.DEVICELIST. The keyword is percent-encoded first, and the reply is read as
 * DeviceListAResult.
 */
package com.rennotec.newlogin.params;

import android.net.Uri;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.DeviceListAResult;

/**
 * 获取设备列表
 */

public class DeviceListParams extends JGetParams {

    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    /**
     * The page number is passed through as is, with no default or lower bound applied.
     */
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String keyWords;
    @JsonIgnore
    public int type;
    public DeviceListParams(String u, String token, int pageNum, String keyWords, int type){
        this.u = u;
        this.token = token;
        this.pageNum = pageNum;
        this.keyWords = keyWords;
        this.type = type;
    }
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // Uri.encode turns a keyword such as "a&b c" into "a%26b%20c", so it cannot split the
        // query string. A null keyword encodes to null, which String.format prints as "null".
        return String.format(URLConstants.DEVICELIST,u,token,pageNum,Uri.encode(keyWords),type);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceListAResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }

    /**
     * Always returns true, regardless of the search values.
     */
    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
