/*
 * Describes a password-reset POST request: the public fields hold the mobile, new password, code,
 * seller id and token, while the overrides name the host, the action path and ForgetPasswordResult
 * as the class the reply is read into.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.ForgetPasswordResult;

public class FixPasswordPostParams extends JPostParams {

    public String mobile;
    public String password;
    public String code;
    public String sellerId;
    public String token;

    /**
     * Stores each argument as given, with no checks, so null values are kept.
     */
    public  FixPasswordPostParams(String mobile,String password,String code,String sellerId,String token){
        this.mobile = mobile;
        this.password = password;
        this.code = code;
        this.sellerId = sellerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        return "sellerAppHome/updatePassWord";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ForgetPasswordResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }
}
