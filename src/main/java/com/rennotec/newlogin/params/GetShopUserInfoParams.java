/*
 * Describes a GET request that looks up a user by encrypted id: encryptionId, u and token are
 * placed into SCORE_USER in that order, and the reply is parsed as GetShopUserInfoResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.GetShopUserInfoResult;

public class GetShopUserInfoParams extends JGetParams{

    /**
     * 用户加密id
     */
    @JsonIgnore
    public  String encryptionId;
    /**
     * 用户id
     */
    @JsonIgnore
    public  String u;
    /**
     * 用户Token
     */
    @JsonIgnore
    public  String token;

    /**
     * Parameter order matches the order in which getAction passes the values to the template, so
     * the constructor order is the only one callers need to keep.
     */
    public GetShopUserInfoParams(String encryptionId,String u,String token){

        this.encryptionId = encryptionId;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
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
    public String getAction() {
        // String.format inserts the values as given, without URL encoding, so characters such as &
        // or = in encryptionId appear unchanged in the action.
        return String.format(URLConstants.SCORE_USER,encryptionId,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetShopUserInfoResult.class;
    }
}
