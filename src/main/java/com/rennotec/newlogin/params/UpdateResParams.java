/*
 * Posts a recovery update to "recoveryApp/updateSuccess", with every value as a string: status,
 * image URLs, resource id and type, weight, restore, total money, customer id, user and token.
 * UserRegistResult is named as the result class, the same one UserRegitsParams uses.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.UserRegistResult;

public class UpdateResParams extends JPostParams {

    public String status;
    public String imgurls;
    public String resId;
    public String  resType;
    public String weight;
    public String restore;
    public String totalMoney;
    public String customerId;
    public String u;
    public String token;

    /**
     * The ten String parameters follow field order. Because they share one type, the compiler
     * cannot catch two swapped arguments such as weight and totalMoney.
     */
    public UpdateResParams(String status,String imgurls,String resId,String resType,
                           String weight, String restore,String totalMoney,String customerId,
                           String u,String token){
        this.status = status;
        this.imgurls = imgurls;
        this.resId = resId;
        this.resType = resType;
        this.weight = weight;
        this.restore = restore;
        this.totalMoney = totalMoney;
        this.customerId = customerId;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The format string has no placeholders, so the result equals the literal.
        return String.format("recoveryApp/updateSuccess");
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return UserRegistResult.class;
    }
}
