/*
 * Builds a GET request from URLConstants.UPDATEREPAIRBAG with goodsWayId, code, goodsId, u and
 * token, all strings, and reads the reply as BaseResult. Both extra flags are true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class DaiZiParams extends JGetParams{
    
    @JsonIgnore
    public String goodsWayId;
    
    @JsonIgnore
    public String code;
    
    @JsonIgnore
    public String goodsId;
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String token;
    
    public DaiZiParams( String goodsWayId, String code, String goodsId, String u, String token ){
        this.goodsWayId = goodsWayId;
        this.code = code;
        this.goodsId = goodsId;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // Every argument is a String, so the constant must not use %d for any of them, or
        // String.format throws IllegalFormatConversionException. A null value prints as "null".
        return String.format( URLConstants.UPDATEREPAIRBAG, goodsWayId, code, goodsId, u, token );
    }
    
    @Override
    public String getHost(){
        return "https://admin.recycling.example/crra/";
    }
    
    @Override
    public boolean getExtFlag(){
        return true;
    }
    
    @Override
    public Class< ? extends IResult > getResultClass(){
        return BaseResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
