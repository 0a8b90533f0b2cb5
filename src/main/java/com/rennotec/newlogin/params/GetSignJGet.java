/*
 * Describes a GET request for a signature for the given userId, parsed as SignBaseResult; its
 * action path is written inline rather than taken from URLConstants.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.SignBaseResult;

public class GetSignJGet extends JGetParams {

    /**
     * 状态头信息
     */
    @JsonIgnore
    public String token;
    /**
     * 用户id
     */
    @JsonIgnore
    public String userId;

    public GetSignJGet(String userId) {

        this.userId = userId;
    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getAction() {
        // For userId "42" the action is deviceVoiceIntercom/genSig?userId=42; the token field is
        // not read here, so only userId reaches the URL.
        return String.format("deviceVoiceIntercom/genSig?userId=%s",userId);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SignBaseResult.class;
    }
}
