/*
 * Requests the month list over GET. The seller id and token go into getAction's query string, and
 * the reply is parsed as GetMonthLisReportResult.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.GetMonthLisReportResult;

public class GetMonthListReportParams extends JGetParams {

    @JsonIgnore
    String sellerId;
    @JsonIgnore
    String token;

    public GetMonthListReportParams(String sellerId, String token) {
        this.sellerId = sellerId;
        this.token = token;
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
        // There is no time value, unlike GetMonthReportParams; sellerId "4" and token "t" give
        // sellerAppHome/getMonthTime?sellerId=4&token=t.
        return String.format("sellerAppHome/getMonthTime?sellerId=%s&token=%s", sellerId, token);
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetMonthLisReportResult.class;
    }
}
