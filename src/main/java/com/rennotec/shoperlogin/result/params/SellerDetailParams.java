/*
 * Requests one page of a seller's consumption records from sellerAppHome/listConsumption. It uses
 * the same seller id, token and page number fields as ScoreDetailParams and the same
 * ScoreDetailResult reply type, so both replies are parsed through one class. Both flag methods
 * return true.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.ScoreDetailResult;

/**
 * @说明:商家 分成详情
 */
public class SellerDetailParams extends JGetParams {

    @JsonIgnore
    public int sellerId;//商家ID
    @JsonIgnore
    public String token;//身份验证key
    @JsonIgnore
    public int pageNumber;//分页

    public SellerDetailParams(int sellerId, String token, int pageNumber) {
        this.sellerId = sellerId;
        this.token = token;
        this.pageNumber = pageNumber;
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
    public String getHost() {
        return "https://admin.shop-server.example/crra/";
    }

    @Override
    public String getAction() {
        // With sellerId 12, token "abc" and pageNumber 1 the action becomes
        // sellerAppHome/listConsumption?token=abc&sellerId=12&pageNumber=1.
        String url = String.format("sellerAppHome/listConsumption?token=%s&sellerId=%s&pageNumber=%s",
                token, sellerId, pageNumber);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ScoreDetailResult.class;
    }
}
