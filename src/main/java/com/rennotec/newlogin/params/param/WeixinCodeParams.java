/*
 * Builds a GET request for a WeChat QR code. The single id is formatted into WEIXIN_CODE, the
 * request is sent to BASE_URL, and the reply is parsed as WeiXinCodeResult.
 */
package com.rennotec.newlogin.params.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.WeiXinCodeResult;

/**
 * 获取微信二维码
 */
public class WeixinCodeParams extends JGetParams {

    @JsonIgnore
    public String id;

    public WeixinCodeParams(String id) {
        this.id = id;
    }

    @Override
    public String getAction() {
        // id is the only template argument, so the path changes only when it does.
        return String.format(URLConstants.WEIXIN_CODE, id);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return WeiXinCodeResult.class;
    }

    @Override
    public String getHost() {
        return URLConstants.BASE_URL;
    }
}
