/*
 * Builds a GET request that checks a mainboard ID before registration. The ID is formatted into
 * DEVICEMBID, the request is sent to BASE_URL, and the reply is parsed as BaseResult.
 */
package com.rennotec.newlogin.params.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.BaseResult;

/**
 * 根据主板编号查询设备（注册前检查主板）
 */
public class CheckBoardJGet extends JGetParams {

    @JsonIgnore
    public String mbId;

    public CheckBoardJGet(String mbId) {
        this.mbId = mbId;
    }

    @Override
    public String getAction() {
        // mbId is the only argument, so a template that asked for more would make String.format
        // throw.
        return String.format(URLConstants.DEVICEMBID, mbId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

    @Override
    public String getHost() {
        return URLConstants.BASE_URL;
    }
}
