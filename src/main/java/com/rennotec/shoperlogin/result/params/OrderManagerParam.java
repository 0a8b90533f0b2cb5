/*
 * Asks for one page of the seller's order list, filtered by state and keyword. The constructor
 * fills the fields, and getAction writes them into the sellerAppListPageExchange query with the
 * keyword percent-encoded. getHost supplies the base address, and getResultClass names
 * OrderManagerListResult.
 */
package com.rennotec.shoperlogin.result.params;

import android.net.Uri;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.OrderManagerListResult;

/**
 * @说明:订单列表
 */
public class OrderManagerParam extends JGetParams{
    
    /**
     * Holds the seller identifier even though it is named userId, and getAction sends it as the
     * sellerId parameter.
     */
    @JsonIgnore
    public String userId;
    @JsonIgnore
    public int pageNum;//分页参数
    @JsonIgnore
    public int state;//状态
    @JsonIgnore
    public String keyWord;//关键字
    @JsonIgnore
    public String token;//身份验证key

    public OrderManagerParam(String userId,int pageNum,int state,String keyword,String token){
        this.userId = userId;
        this.pageNum = pageNum;
        this.state = state;
        this.keyWord = keyword;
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
        // Only the keyword passes through Uri.encode, so a keyword such as a&b goes out as a%26b
        // and stays one parameter instead of starting a new one.
        String url = String.format("sellerAppExchange/sellerAppListPageExchange?sellerId=%s&pageNum=%s&state=%s&keyWord=%s&token=%s",
                userId,pageNum,state,Uri.encode(keyWord),token);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return OrderManagerListResult.class;
    }
}
