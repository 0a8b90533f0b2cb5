/*
 * Edits an existing goods item over POST. It carries the same fields as AddProInfoParams plus an
 * id the constructor takes first, posts to a fixed path with no query string, and shares
 * AddEditProResult for the reply.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.AddEditProResult;

public class EditProInfoParams extends JPostParams {


    String sellerId;
    String token;
    String goodsName;
    String score;
    String surplus;
    String imgUrl;
    String id;


    /**
     * id is the first argument here even though it is declared last among the fields, so callers
     * must pass it before sellerId.
     */
    public EditProInfoParams(String id, String sellerId, String token, String goodsName, String score, String surplus, String imgUrl) {
        this.sellerId = sellerId;
        this.token = token;
        this.goodsName = goodsName;
        this.score = score;
        this.surplus = surplus;
        this.imgUrl = imgUrl;
        this.id = id;
    }

    @Override
    public String getAction() {
        return "sellerAppGoods/sellerAppEditGoods";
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
