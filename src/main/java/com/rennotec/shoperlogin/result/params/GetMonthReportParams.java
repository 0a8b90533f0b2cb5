/*
 * Requests a month report over GET with an optional time. The two constructors differ only in
 * whether time is set, and getAction picks one of two query strings depending on whether time is
 * empty; the reply is parsed as GetMonthReportResult.
 */
package com.rennotec.shoperlogin.result.params;

import android.text.TextUtils;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.GetMonthReportResult;

public class GetMonthReportParams extends JGetParams {

    @JsonIgnore
    String sellerId;
    @JsonIgnore
    String token;
    @JsonIgnore
    String time;

    /**
     * Leaves time null, which getAction treats the same as no time.
     */
    public GetMonthReportParams(String sellerId, String token) {
        this.sellerId = sellerId;
        this.token = token;
    }

    public GetMonthReportParams(String sellerId, String token, String time) {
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
        // TextUtils.isEmpty is true for both null and "", so either drops the time key: sellerId
        // "4" and token "t" give sellerAppHome/getMonthReport1?sellerId=4&token=t, while time "x"
        // appends &time=x.
        return TextUtils.isEmpty(time) ? String.format("sellerAppHome/getMonthReport1?sellerId=%s&token=%s", sellerId, token) : String.format("sellerAppHome/getMonthReport1?sellerId=%s&token=%s&time=%s", sellerId, token, time);
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetMonthReportResult.class;
    }
}
