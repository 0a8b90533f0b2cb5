/*
 * Holds the data for a POST that adds a goods item for a seller. The constructor captures the
 * seller, token and item details, getAction gives a fixed path with no query string, and
 * getResultClass names AddEditProResult as the type the reply is read into.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.AddEditProResult;

public class AddProInfoParams extends JPostParams {


     String id;
     String sellerId;
     String token;
     String goodsName;
     String score;
     String surplus;
     String imgUrl;


    /**
     * Score and surplus are kept as strings exactly as given, and nothing here checks that they
     * are numeric or non-empty.
     */
    public AddProInfoParams(String sellerId, String token, String goodsName, String score, String surplus, String imgUrl) {
        this.sellerId = sellerId;
        this.token = token;
        this.goodsName = goodsName;
        this.score = score;
        this.surplus = surplus;
        this.imgUrl = imgUrl;
    }

    @Override
    public String getAction() {
        return "sellerAppGoods/sellerAppAddGoods";
    }

    @Override
    public String getHost() {
        return "https://admin.shop.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AddEditProResult.class;
    }
}
