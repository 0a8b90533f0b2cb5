/*
 * Looks up an exchange by its exchange number for a seller over GET. The int seller id, the number
 * and the token are formatted into getAction's query string, and the reply is parsed as
 * InputExceCodeResult. ExceCodeParasm, by contrast, posts to a different path with no query
 * string.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.InputExceCodeResult;

public class InputExceCodeParasm extends JGetParams {
    @JsonIgnore
    public int sellerId;
    @JsonIgnore
    public String exchangeNo;
    @JsonIgnore
    public String token;

    public InputExceCodeParasm(int sellerId, String exchangeNo, String token) {
        this.sellerId = sellerId;
        this.exchangeNo = exchangeNo;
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
        // sellerId formats as decimal; e.g. 4, "N1", "t" gives
        // sellerAppExchange/sellerAppExchangeByExchangeNo?sellerId=4&exchangeNo=N1&token=t.
        return String.format("sellerAppExchange/sellerAppExchangeByExchangeNo?sellerId=%s&exchangeNo=%s&token=%s",
                sellerId, exchangeNo, token);
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InputExceCodeResult.class;
    }
}
