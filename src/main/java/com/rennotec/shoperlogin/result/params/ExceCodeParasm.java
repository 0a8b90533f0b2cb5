/*
 * Posts to the exchange input path, carrying the seller id, exchange number, token and exchange id
 * in public fields without @JsonIgnore. getAction adds no query string, and the reply is read as
 * ExceCodeResult.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.ExceCodeResult;

public class ExceCodeParasm extends JPostParams {

    public String sellerId;
    public String exchangeNo;
    public String token;
    public String exchangeId;

    /**
     * All four parameters are strings, so the compiler cannot catch a mix-up in the order
     * sellerId, exchangeNo, token, exchangeId.
     */
    public ExceCodeParasm(String sellerId, String exchangeNo, String token, String exchangeId) {
        this.sellerId = sellerId;
        this.exchangeNo = exchangeNo;
        this.token = token;
        this.exchangeId = exchangeId;
    }

    @Override
    public String getAction() {
        return "sellerAppExchange/inputExchange";
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ExceCodeResult.class;
    }
}
