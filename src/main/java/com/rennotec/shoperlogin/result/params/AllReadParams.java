/*
 * Builds a GET whose values are all carried in the query string that getAction formats. Both
 * fields are marked @JsonIgnore, and the reply is parsed as CancleOrderResult, the same class
 * CancleOrderParams uses.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.CancleOrderResult;

public class AllReadParams extends JGetParams {

    @JsonIgnore
    public int sellerId;
    @JsonIgnore
    public String token;

    public AllReadParams(int sellerId, String token) {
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
        // For sellerId 12 and token "abc" this yields news/allNews?sellerId=12&token=abc;
        // String.format inserts values verbatim, so a null token appears as the text null.
        return String.format("news/allNews?sellerId=%s&token=%s", sellerId, token);
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CancleOrderResult.class;
    }
}
