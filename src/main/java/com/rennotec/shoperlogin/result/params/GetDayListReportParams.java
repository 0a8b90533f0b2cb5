/*
 * Requests a day list report over GET. The constructor stores the seller id, token and a time
 * string, getAction writes them into the query string, and the reply is parsed as
 * GetDayListReportResult.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.GetDayListReportResult;

public class GetDayListReportParams extends JGetParams {

    @JsonIgnore
    String sellerId;
    @JsonIgnore
    String token;
    @JsonIgnore
    String time;

    /**
     * time is passed through untouched; its format is whatever the caller supplies and is not
     * checked here.
     */
    public GetDayListReportParams(String sellerId, String token, String time) {
        this.sellerId = sellerId;
        this.token = token;
        this.time = time;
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
        // Keys appear as token, time, sellerId, unlike the constructor order; e.g. constructor
        // args "4", "t", "x" yield sellerAppHome/getDayListReport?token=t&time=x&sellerId=4.
        return String.format("sellerAppHome/getDayListReport?token=%s&time=%s&sellerId=%s", token, time, sellerId);
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetDayListReportResult.class;
    }
}
