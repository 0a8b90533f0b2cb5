/*
 * Builds a GET request from URLConstants.UPDATEREPAIRBAG_JIAN with goodsWayId, code, deviceId, u
 * and token, and reads the reply as BaseJianResult. It mirrors DaiZiParams, but takes ints for the
 * ids and u, and a deviceId in place of goodsId.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.BaseJianResult;

public class DaiZiJianParams extends JGetParams{
    
    @JsonIgnore
    public int goodsWayId;
    
    @JsonIgnore
    public int code;
    
    @JsonIgnore
    public int deviceId;
    
    @JsonIgnore
    public int u;
    
    @JsonIgnore
    public String token;
    
    public DaiZiJianParams( int goodsWayId, int code, int deviceId, int u, String token ){
        this.goodsWayId = goodsWayId;
        this.code = code;
        this.deviceId = deviceId;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // The four ints are boxed for String.format, so they work with either %s or %d
        // placeholders; goodsWayId 3 gives "3".
        return String.format( URLConstants.UPDATEREPAIRBAG_JIAN, goodsWayId, code, deviceId, u, token );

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
        return BaseJianResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
