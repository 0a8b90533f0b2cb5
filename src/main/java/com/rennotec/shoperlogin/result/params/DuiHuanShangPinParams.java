/*
 * Creates an exchange order for a customer against one goods item. The constructor takes goods and
 * customer ids as ints and the seller id as a string, getAction puts all four values in the query
 * string, and the reply is parsed as DuiHuanShangPinResult.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.DuiHuanShangPinResult;

public class DuiHuanShangPinParams extends JGetParams {

    @JsonIgnore
    public int goodsId;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String sellerId;

    /**
     * Arguments run goodsId, customerId, token, sellerId; the two int ids sit side by side, so
     * swapping them still compiles.
     */
    public DuiHuanShangPinParams(int goodsId, int customerId, String token, String sellerId) {
        this.goodsId = goodsId;
        this.customerId = customerId;
        this.token = token;
        this.sellerId = sellerId;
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
        // Example: goodsId 8, customerId 21, token "t", sellerId "4" gives
        // sellerAppGoods/addExchangeOrder?goodsId=8&customerId=21&token=t&sellerId=4.
        return String.format("sellerAppGoods/addExchangeOrder?goodsId=%s&customerId=%s&token=%s&sellerId=%s", goodsId, customerId, token, sellerId);
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DuiHuanShangPinResult.class;
    }
}
