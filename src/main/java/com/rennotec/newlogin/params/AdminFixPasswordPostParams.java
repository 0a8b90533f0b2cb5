/*
 * Request parameters for the smsUpdateUserPwd action: besides the old and new passwords and token,
 * it carries an int code, an int u and a phone, using the same BaseResult type and host as the
 * updateUserPwd request.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class AdminFixPasswordPostParams extends JPostParams {

    public int code;
    /**
     * Unlike AdminFixPasswordParams, u is an int here rather than a string.
     */
    public int u;
    public String oldPwd;
    public String newPwd;
    public String token;
    public String phone;

    public AdminFixPasswordPostParams(int code, int u, String oldPwd, String newPwd, String token, String phone) {
        this.code = code;
        this.u = u;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.token = token;
        this.phone = phone;
    }

    @Override
    public String getAction() {
        return "smsUpdateUserPwd";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle.example/crra/";
    }
}
