/*
 * Sends a POST to the fixed path checkApp/newSweepRecovery1 and reads the reply as BindCarResult,
 * even though the name ends in JGet. The constructor sets the seven public fields once. They carry
 * no @JsonIgnore mark and getAction does not use them, so they are left to the JPostParams base to
 * send.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.BindCarResult;

public class CityCountThrouJGet extends JPostParams{
    
    
    public String customerId;
    
    
    public String u;
    
    
    public String score;
    
    
    public String imgUrl;
    
    
    public String cg;
    
    
    public String ps;
    public String token;
    
    public CityCountThrouJGet( String customerId, String u, String score, String imgUrl, String cg, String ps, String token ){
        this.customerId = customerId;
        this.u = u;
        this.score = score;
        this.imgUrl = imgUrl;
        this.cg = cg;
        this.ps = ps;
        this.token = token;
    }

    @Override
    public String getAction(){
        
        // No field value is placed in the path, unlike the query-string classes.
        return "checkApp/newSweepRecovery1";
    }

    @Override
    public String getHost(){
        
        return "https://admin.recycling.example/crra/";
    }

    @Override
    public Class< ? extends IResult > getResultClass(){
        return BindCarResult.class;
    }
    
}
