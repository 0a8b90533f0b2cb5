/*
 * Pages through the weighing devices. The u, token, page number, keyword and unit id fill
 * URLConstants.GET_WEIGHT_DEVICE_ in that order, and the reply type is EqumentListResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.EqumentListResult;

/**
 * 称重设备列表
 */

public class GetDeviceListParams extends JGetParams {

    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String keyWords;
    /**
     * unitId is a plain int with no default, so a value of 0 is formatted like any other.
     */
    @JsonIgnore
    public int unitId;
    public GetDeviceListParams(String u, String token, int pageNum, String keyWords,int unitId){
        this.u = u;
        this.token = token;
        this.pageNum = pageNum;
        this.keyWords = keyWords;
        this.unitId = unitId;
    }
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // Five arguments are used: u, token, pageNum, keyWords, unitId. For example, page 3 and
        // unit 12 appear as 3 and 12 at the third and fifth positions.
        return String.format(URLConstants.GET_WEIGHT_DEVICE_, u,token,pageNum,keyWords,unitId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return EqumentListResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

}
