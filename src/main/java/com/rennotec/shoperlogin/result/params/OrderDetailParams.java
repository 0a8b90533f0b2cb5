/*
 * Requests the details of one exchange record for verification. The four constructor values are
 * kept in fields, and getAction formats all four into the getExchangeById query. OrderDetailResult
 * is named as the reply type, and both flag methods return true.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.OrderDetailResult;

/**
 * @说明:核销 获取订单详情
 */
public class OrderDetailParams extends JGetParams{
    
    @JsonIgnore
    public int type;
    @JsonIgnore
    public int sellerId;//商家ID
    @JsonIgnore
    public String exchangeId;
    @JsonIgnore
    public String token;//身份验证key

    /**
     * The exchageId argument is stored as the exchangeId field, which getAction sends under the
     * exchangeId parameter.
     */
    public OrderDetailParams(int type,int sellerId,String exchageId,String token){
       this.type = type;
        this.sellerId = sellerId;
        this.exchangeId = exchageId;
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
        // Arguments follow the placeholders in the order type, sellerId, exchangeId, token, so for
        // 2, 12, "E9", "abc" the query is type=2&sellerId=12&exchangeId=E9&token=abc.
        String url = String.format("sellerAppExchange/getExchangeById?type=%s&sellerId=%s&exchangeId=%s&token=%s",
                type,sellerId,exchangeId,token);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return OrderDetailResult.class;
    }
}
