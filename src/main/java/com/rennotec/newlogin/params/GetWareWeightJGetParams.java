/*
 * Describes a GET request for a stored weight: token, u, warehouseId and code are formatted in
 * that order into GET_KUNCUN_WEIGHT, and the reply is parsed as GetWareWeightResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.GetWareWeightResult;

/**
 * 描述：获取重量
 */

public class GetWareWeightJGetParams extends JGetParams{

    /**
     * 仓库Id
     */
    @JsonIgnore
    public int warehouseId;
    /**
     * 垃圾桶编码
     */
    @JsonIgnore
    public int code;
    /**
     * 用户Id
     */
    @JsonIgnore
    public String u;
    /**
     * Token
     */
    @JsonIgnore
    public String token;

    /**
     * Takes warehouseId, code, u, token, while getAction uses token, u, warehouseId, code; the two
     * ints sit side by side, so swapping warehouseId and code still compiles.
     */
    public GetWareWeightJGetParams(int warehouseId,int code,String u,String token){
        this.warehouseId = warehouseId;
        this.code = code;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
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
        // The third and fourth placeholders receive ints; a %d there given a String, or a fifth
        // placeholder with no argument, makes String.format throw.
        return String.format(URLConstants.GET_KUNCUN_WEIGHT,token,u,warehouseId,code);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetWareWeightResult.class;
    }
}
