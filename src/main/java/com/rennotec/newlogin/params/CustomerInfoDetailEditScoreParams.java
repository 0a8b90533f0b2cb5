/*
 * POSTs a score change for a customer to checkApp/updateScore, and reads the reply as
 * EditScoreResult. The public fields carry customerId, the new score, u, a reason, token and
 * macId.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.EditScoreResult;

public class CustomerInfoDetailEditScoreParams extends JPostParams{
    
    public int customerId;
    
    public String score;
    
    public String u;
    
    public String reason;
    
    public String token;
    
    public String macId;
    
    public CustomerInfoDetailEditScoreParams( int customerId, String score, String u, String reason, String token,
            String macId ){
        this.customerId = customerId;
        this.score = score;
        this.u = u;
        this.reason = reason;
        this.token = token;
        this.macId = macId;
    }
    
    @Override
    public String getAction(){
        // String.format with no arguments returns the path unchanged, so every instance uses the
        // same action and no field value appears in it.
        return String.format( "checkApp/updateScore" );
    }
    
    @Override
    public String getHost(){
        
        return "https://admin.recycling.example/crra/";
    }
    
    @Override
    public Class< ? extends IResult > getResultClass(){
        return EditScoreResult.class;
    }
    
}
