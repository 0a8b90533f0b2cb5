/*
 * Asks for one page of the seller's goods, filtered by sale state, keyword and audit status. The
 * constructor copies its six arguments into fields, and getAction turns them into the
 * sellerAppListPageGoods query with only the keyword percent-encoded. getHost gives the base
 * address, and getResultClass names ShopManagerListResult.
 */
package com.rennotec.shoperlogin.result.params;

import android.net.Uri;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.ShopManagerListResult;

/**
 * @说明:商品管理
 */
public class ShopManagerParams extends JGetParams{
    
    @JsonIgnore
    public String sellerId;//商家ID
    @JsonIgnore
    public int pageNum;//分页参数
    @JsonIgnore
    public int state;//状态
    @JsonIgnore
    public String token;//身份验证key
    @JsonIgnore
    public String keyWord;//关键字
    @JsonIgnore
    public int auditType;//商品审核状态

    /**
     * The first argument, named userId, is stored as sellerId. Token comes before keyword here,
     * the reverse of OrderManagerParam's constructor, so swapped string arguments still compile
     * without error.
     */
    public ShopManagerParams(String userId,int pageNum,int state,String token,String keyword,
                             int auditType){
        this.sellerId = userId;
        this.pageNum = pageNum;
        this.state = state;
        this.token = token;
        this.keyWord = keyword;
        this.auditType = auditType;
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
        // For sellerId "5", page 2, state 1, token "abc", keyword "red tea" and auditType 0, the
        // query ends keyWord=red%20tea&auditType=0.
        String url = String.format("sellerAppGoods/sellerAppListPageGoods?sellerId=%s&pageNum=%s&state=%s&token=%s&keyWord=%s&auditType=%s",
                sellerId,pageNum,state,token,Uri.encode(keyWord),auditType);
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ShopManagerListResult.class;
    }
}
