/*
 * Builds a GET request from a score, a seller id, a user and a token, formatted into the
 * APPSETTLEMENT path, with AppSettleResult as the reply type.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.AppSettleResult;

public class AppSettleMenuParams extends JGetParams {

    /**
     * Kept as a String, so the score appears in the path exactly as the caller passed it.
     */
    @JsonIgnore
    public String score;
    @JsonIgnore
    public String sellerId;//商家id--接收人
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public AppSettleMenuParams(String score, String sellerId, String u, String token) {
        this.score = score;
        this.sellerId = sellerId;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {

        // Arguments follow the constructor order and fill the template's placeholders by position.
        return String.format(URLConstants.APPSETTLEMENT,
                score, sellerId, u, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AppSettleResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle.example/crra/";
    }

}
