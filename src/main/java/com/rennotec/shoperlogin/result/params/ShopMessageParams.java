/*
 * Requests one page of the seller's order messages from news/getOrderList. The constructor stores
 * the seller id, page number and token, and getAction formats them in the order sellerId, token,
 * pageNumber. The reply is read as ShopMessageResult, and both flag methods return true.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.ShopMessageResult;

/**
 * @说明:商家消息 订单消息
 */
public class ShopMessageParams extends JGetParams{
    
    @JsonIgnore
    public String sellerId;
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;

    /**
     * The userId argument becomes the sellerId field and is sent under the sellerId parameter, so
     * a null value would appear as the text null in the query.
     */
    public ShopMessageParams(String userId,int pageNumber,String token){
        this.sellerId = userId;
        this.pageNumber = pageNumber;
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
    public String getHost() {
        return "https://admin.shop-server.example/crra/";
    }

    @Override
    public String getAction() {
        String url = String.format("news/getOrderList?sellerId=%s&token=%s&pageNumber=%s",sellerId,token,pageNumber);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ShopMessageResult.class;
    }
}
