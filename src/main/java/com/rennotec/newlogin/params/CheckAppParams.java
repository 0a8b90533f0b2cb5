/*
 * Carries a score and a seller id, plus u and token, into a GET request built from
 * URLConstants.CHECKAPP_RECKON, with the reply read as CheckAppResult. The constructor stores the
 * values once, and they are read only when getAction formats the path.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.CheckAppResult;

public class CheckAppParams extends JGetParams{
    
    @JsonIgnore
    public String score;
    
    @JsonIgnore
    public String sellerId;
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String token;
    
    public CheckAppParams( String score, String sellerId, String u, String token ){
        this.score = score;
        this.sellerId = sellerId;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // Score is kept as a string, so it is inserted exactly as given: "12.5" appears as 12.5 in
        // the path, and a null appears as "null".
        return String.format( URLConstants.CHECKAPP_RECKON, score, sellerId, u, token );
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
        return CheckAppResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
}
