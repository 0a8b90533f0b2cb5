/*
 * Requests a week report over GET with an optional time. The two-argument constructor leaves time
 * null and the three-argument one sets it, and getAction adds a time key only when time is
 * non-empty; the reply is parsed as GetWeekReportResult.
 */
package com.rennotec.shoperlogin.result.params;

import android.text.TextUtils;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.GetWeekReportResult;

public class GetWeekReportParams extends JGetParams {
    @JsonIgnore
    public String sellerId;
    @JsonIgnore
    public String token;
    /**
     * time is public and not final, so assigning it after construction changes what the next
     * getAction call returns.
     */
    @JsonIgnore
    public String time;

    /**
     * time stays null here, so the request carries only sellerId and token.
     */
    public GetWeekReportParams(String sellerId, String token) {
        this.sellerId = sellerId;
        this.token = token;
    }

    public GetWeekReportParams(String sellerId, String token, String time) {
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
        // A null or "" time takes the first branch; e.g. "4", "t", null gives
        // sellerAppHome/getWeekByTime?sellerId=4&token=t, while time "x" adds &time=x.
        return TextUtils.isEmpty(time) ? String.format("sellerAppHome/getWeekByTime?sellerId=%s&token=%s", sellerId, token) : String.format("sellerAppHome/getWeekByTime?sellerId=%s&token=%s&time=%s", sellerId, token, time);
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetWeekReportResult.class;
    }
}
