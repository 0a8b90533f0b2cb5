/*
 * A POST request to the fixed nonIntelligenc/add action that carries u, token, customerId and a
 * list of SelectRatingNum items. The fields have no JsonIgnore and the action has no placeholders,
 * so no value travels in the path. The reply is a plain BaseResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.SelectRatingNum;
import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

public class SureNoMartJPost extends JPostParams{
    /**
     * u is an int in this class, while the GET classes here hold it as a String.
     */
    public int u;
    public String token;
    public int customerId;
    public List<SelectRatingNum> nonIntelligenceAddVOS;

    public SureNoMartJPost(int u, String token, int customerId, List<SelectRatingNum> nonIntelligenceAddVOS) {
        this.u = u;
        this.token = token;
        this.customerId = customerId;
        this.nonIntelligenceAddVOS = nonIntelligenceAddVOS;
    }

    @Override
    public String getAction() {
        return "nonIntelligenc/add";
    }

    @Override
    public String getHost() {
        return "https://admin.service.example/api/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
}
