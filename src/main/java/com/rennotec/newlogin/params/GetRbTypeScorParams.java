/*
 * Describes a GET request for the score of one waste type: u, the integer unitId and token are
 * formatted in that order into RUBBLISH_TYPE_SCORE, and the reply is parsed as SweepCodeResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.SweepCodeResult;

public class  GetRbTypeScorParams extends JGetParams{

    /**
     * 用户id
     */
    @JsonIgnore
    public String u;
    /**
     * 垃圾类型id
     */
    @JsonIgnore
    public int unitId;
    /**
     * 用户Token
     */
    @JsonIgnore
    public String token;

    public GetRbTypeScorParams(String u,int unitId,String token){
        this.u = u;
        this.unitId = unitId;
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
        // unitId is an int, so the second placeholder must be %d or %s; with unitId 3 it is
        // written as 3, while a %d given a String would throw IllegalFormatConversionException.
        return String.format(URLConstants.RUBBLISH_TYPE_SCORE,u,unitId,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SweepCodeResult.class;
    }
}
