/*
 * Login exchange reply built directly on IResult, using its own errorCode and message names rather
 * than BaseResultA's, with result carrying the type and a redirectUrl.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.pojos.result.IResult;

/**
 *  第三方登陆回调换取凭证返回结果
 *  http://apiurl+/trust/login
 */
public class ThirdPartyLoginResult extends IResult {

    public int errorCode;
    public String message;
    public TicketResultBean result;

    public static class TicketResultBean {
        public String type;
        public String redirectUrl;
    }
}
