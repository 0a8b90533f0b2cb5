/*
 * Deletes one goods item by its numeric id over GET, with every value placed in the query string
 * built by getAction. Unlike the add and edit requests, which are POSTs, this is a GET, yet the
 * reply is still read as AddEditProResult.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.AddEditProResult;

public class DeleteProInfoParams extends JGetParams {

    @JsonIgnore
    String sellerId;
    @JsonIgnore
    String token;
    @JsonIgnore
    int id;

    public DeleteProInfoParams(String sellerId, String token, int id) {
        this.sellerId = sellerId;
        this.token = token;
        this.id = id;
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
        // id is an int, so it formats as plain decimal; e.g. sellerId "5", token "t", id 40 gives
        // sellerAppGoods/sellerAppDelGoods?sellerId=5&token=t&id=40.
        return String.format("sellerAppGoods/sellerAppDelGoods?sellerId=%s&token=%s&id=%s", sellerId, token, id);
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
