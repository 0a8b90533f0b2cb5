/*
 * Request parameters for the updateUserPwd action: the constructor stores the old and new
 * passwords, u and token in public fields, and the overrides name the action and map the response
 * to BaseResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class AdminFixPasswordParams extends JPostParams {

    public String oldPwd;
    public String newPwd;
    public String u;
    public String token;

    public AdminFixPasswordParams(String oldPwd, String newPwd, String u, String token) {
        this.u = u;
        this.token = token;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    public String getAction() {
        return "updateUserPwd";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

    @Override
    public String getHost() {
        // The host is a constant string, so every instance targets the same server.
        return "https://admin.recycle.example/crra/";
    }
}
