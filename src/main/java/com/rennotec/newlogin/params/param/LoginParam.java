/*
 * Builds the admin login POST request to the fixed GET_LOGIN_URL path on BASE_URL and parses the
 * reply as LoginResult. The five constructor values are held as public fields, and none of them is
 * part of the path.
 */
package com.rennotec.newlogin.params.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.LoginResult;

/**
 * 管理端登录
 */
public class LoginParam extends JPostParams {

    public String type;
    public String userName;
    public String passWord;
    public String macId;
    public String mac;

    /**
     * All five values are Strings, including type, so the caller passes the login type as text.
     */
    public LoginParam(String type, String userName, String passWord, String macId, String mac) {
        this.type = type;
        this.userName = userName;
        this.passWord = passWord;
        this.macId = macId;
        this.mac = mac;
    }

    @Override
    public String getAction() {
        return URLConstants.GET_LOGIN_URL;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LoginResult.class;
    }

    @Override
    public String getHost() {
        return URLConstants.BASE_URL;
    }
}
