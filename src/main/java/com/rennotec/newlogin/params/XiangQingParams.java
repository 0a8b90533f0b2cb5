/*
 * Builds a GET request that looks up goods details for a goods type and a mainboard. getAction
 * fills the GOODSWAY template with the five fields, the request goes to BASE_URL, and the reply is
 * parsed as GoodsWayResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.GoodsWayResult;

/**
 * 根据商品类型编号和码盘编号 查询商品详情
 */
public class XiangQingParams extends JGetParams {

    @JsonIgnore
    public String goodsId;
    @JsonIgnore
    public String mainboardId;
    @JsonIgnore
    public String statue;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public XiangQingParams(String goodsId, String mainboardId, String statue, String u, String token) {
        this.goodsId = goodsId;
        this.mainboardId = mainboardId;
        this.statue = statue;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The arguments go in the order goodsId, mainboardId, statue, u, token and must match the
        // placeholder order in GOODSWAY. Reordering them here changes the query that is sent.
        return String.format(URLConstants.GOODSWAY, goodsId, mainboardId, statue, u, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GoodsWayResult.class;
    }

    @Override
    public String getHost() {
        return URLConstants.BASE_URL;
    }
}
