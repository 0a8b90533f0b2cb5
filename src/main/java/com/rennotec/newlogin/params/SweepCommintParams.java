/*
 * Carries a sweep-recovery submission as twelve String fields posted to
 * "checkApp/newSweepRecovery", with SweepCommintResult named as the result class. All values,
 * weight and score included, stay strings, so formatting and validation are left to the caller.
 * The constructor copies its arguments field for field, in declaration order.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.SweepCommintResult;

public class SweepCommintParams  extends JPostParams {
    public String code;
    public String customerId;
    public String weight;
    public String score;
    public String sweepStatus;
    public String orgId;
    public String type;
    public String u;
    public String imgUrl;
    public String cityStatus;
    public String token;
    public String macId;

    /**
     * Argument order matches field order, but every parameter is a String, so swapping two of
     * them, such as weight and score, still compiles.
     */
    public SweepCommintParams(String code, String customerId, String weight, String score,
                              String sweepStatus, String orgId, String type,
                              String u, String imgUrl,
                              String cityStatus,String token,String macId){
        this.code = code;
        this.customerId = customerId;
        this.weight = weight;
        this.score = score;
        this.sweepStatus = sweepStatus;
        this.orgId = orgId;
        this.type = type;
        this.u = u;
        this.imgUrl = imgUrl;
        this.cityStatus = cityStatus;
        this.token = token;
        this.macId = macId;


    }
    /**
     * Unlike the GET classes, nothing is formatted into the path; the action is a constant.
     */
    @Override
    public String getAction() {
        return  "checkApp/newSweepRecovery";
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SweepCommintResult.class;
    }
}
