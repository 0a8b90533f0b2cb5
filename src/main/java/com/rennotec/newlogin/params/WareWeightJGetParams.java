/*
 * Fetches a weight by GET for a code and a car number: getAction formats code, carNumber, token
 * and u into URLConstants.GET_RUBBLISH_WEIGHT. WareWeightJGetResult is the named result class, and
 * both extension flags are false.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.WareWeightJGetResult;

public class WareWeightJGetParams extends JGetParams{
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int code;
    @JsonIgnore
    public String carNumber;

    public WareWeightJGetParams(String u, String token,
                                int code, String carNumber) {
        this.u = u;
        this.token = token;
        this.code = code;
        this.carNumber = carNumber;
    }

    @Override
    public String getAction() {
        // token comes before u here, the reverse of the other templates in this document that take
        // both. Keep this order matched to the template's placeholders, since both are Strings and
        // a swap raises no error.
        return String.format(URLConstants.GET_RUBBLISH_WEIGHT,code,carNumber,token,u);
    }

    @Override
    public boolean getExtFlag() {
        return false;
    }

    @Override
    public boolean getExtFlag2() {
        return false;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return WareWeightJGetResult.class;
    }
}
