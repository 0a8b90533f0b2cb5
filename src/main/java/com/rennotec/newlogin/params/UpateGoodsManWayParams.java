/*
 * Builds a GET request that carries a goods status, goods and mainboard ids, a u value and a token
 * in the query string, and reads the reply as BaseResult. Fields are kept out of JSON and placed
 * in the URL by getAction instead.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class UpateGoodsManWayParams extends JGetParams {
    /**
     * 商品编号
     */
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

    /**
     * The status comes first here, unlike the field order, so callers must pass it before goodsId.
     */
    public UpateGoodsManWayParams(String statue,String goodsId, String mainboardId,String u,String token) {
        this.goodsId = goodsId;
        this.mainboardId = mainboardId;
        this.statue = statue;
        this.u = u;
        this.token =token;
    }

    @Override
    public String getHost() {
        return "https://admin.service.example/crra/";
    }

    @Override
    public String getAction() {
        // Values are inserted without URL encoding, and a null field becomes the text null in the
        // query.
        return String.format("appRepair/updateGoodsWay?statue=%s&goodsId=%s&mainboardId=%s&u=%s&token=%s", statue,goodsId,mainboardId,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }
    /**
     * Both extension flags are fixed to true for every instance.
     */
    @Override
    public boolean getExtFlag2(){
        return true;
    }
}
