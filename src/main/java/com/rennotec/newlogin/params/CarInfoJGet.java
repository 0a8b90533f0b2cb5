/*
 * Builds a GET request that looks up car information. The constructor stores u, token and content,
 * and getAction formats them into URLConstants.JIZHONGCAR_INFO with content first. Unlike most of
 * its siblings, both extra flags return false, so the base class takes the other branch of
 * whatever those flags select.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.CarInfoResult;

public class CarInfoJGet extends JGetParams{
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String token;
    
    @JsonIgnore
    public String content;
    
    public CarInfoJGet( String u, String token, String content ){
        this.u = u;
        this.token = token;
        this.content = content;
    }
    
    @Override
    public String getAction(){
        // Content goes before u and token rather than in constructor order, so the constant's
        // placeholders must expect it first.
        return String.format( URLConstants.JIZHONGCAR_INFO, content, u, token );
    }
    
    @Override
    public String getHost(){
        return "https://admin.recycling.example/crra/";
    }
    
    @Override
    public boolean getExtFlag(){
        return false;
    }
    
    @Override
    public Class< ? extends IResult > getResultClass(){
        return CarInfoResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return false;
    }
    
}
