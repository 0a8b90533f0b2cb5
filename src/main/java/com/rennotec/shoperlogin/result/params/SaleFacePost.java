/*
 * Describes the request for a seller's sales ranking page, carrying the seller id, page number,
 * token and card number into the sellersSale query. It overrides neither flag method, so both come
 * from JGetParams, and the reply is read as SellerAppGoods.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.SellerAppGoods;

/**
 * @说明:首页 销售榜
 */
public class SaleFacePost extends JGetParams{
    
    @JsonIgnore
    public String sellerId;
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String cardNum;
    
    public SaleFacePost(String sellerId,int pageNum,String token,String cardNum){
        this.sellerId = sellerId;
        this.pageNum = pageNum;
        this.token = token;
        this.cardNum = cardNum;
    }

    @Override
    public String getHost() {
        return "https://admin.shop-server.example/crra/";
    }

    @Override
    public String getAction() {
        // The placeholders run sellerId, token, pageNum, cardNum, which differs from the
        // constructor's order, so ("5", 1, "abc", "C1") gives
        // sellerId=5&token=abc&pageNum=1&cardNum=C1.
        String url = String.format("sellerAppGoods/sellersSale?sellerId=%s&token=%s&pageNum=%s&cardNum=%s",
                sellerId, token, pageNum, cardNum);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SellerAppGoods.class;
    }
}
