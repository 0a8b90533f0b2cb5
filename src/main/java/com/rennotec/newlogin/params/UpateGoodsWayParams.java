/*
 * Posts a goods-way update to "appRepair/updateGoodsWayByCode" with a goods id, a mainboard id, a
 * status value, a goodsWayList string, the user and the token, naming BaseResult as the result
 * class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class UpateGoodsWayParams extends JPostParams{
    public String goodsId;
    public String mainboardId;
    public String statue;
    public String u;
    /**
     * goodsWayList is a single String, not a collection, so any list has to be encoded into it
     * before construction.
     */
    public String goodsWayList;
    public String token;

    /**
     * The constructor takes statue first, then goodsId, mainboardId, goodsWayList, u and token,
     * which differs from the field order. All six are Strings, so a misplaced argument still
     * compiles.
     */
    public UpateGoodsWayParams(String statue,String goodsId,String mainboardId,
                               String goodsWayList,String u,String token){
        this.goodsId =goodsId;
        this.mainboardId = mainboardId;
        this.statue = statue;
        this.u = u;
        this.goodsWayList = goodsWayList;
        this.token = token;
    }

    @Override
    public String getAction() {
        return "appRepair/updateGoodsWayByCode";
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
}
