/*
 * Targets one mainboard with a GET request whose path is URLConstants.DELETEREPAIRWAY filled with
 * mainboardId, u and token. The reply is read as ClearGoodsResult, and both extra flags are true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.ClearGoodsResult;

public class ClearGoodsParams extends JGetParams{
    
    @JsonIgnore
    public String mainboardId;
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String token;
    
    public ClearGoodsParams( String mainboardId, String u, String token ){
        this.mainboardId = mainboardId;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // Arguments follow constructor order. If the constant has fewer placeholders,
        // String.format silently drops the extra values; if it has more, it throws.
        return String.format( URLConstants.DELETEREPAIRWAY, mainboardId, u, token );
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
        return ClearGoodsResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
}
