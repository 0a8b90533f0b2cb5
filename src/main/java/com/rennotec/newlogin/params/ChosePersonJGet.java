/*
 * Requests the people that can be chosen within an organisation. The int orgId, the token and u
 * are formatted into URLConstants.CHOSE_PERSON, and the reply is read as ChosePersonResult. Both
 * extra flags return true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.ChosePersonResult;

public class ChosePersonJGet extends JGetParams{
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String token;
    
    @JsonIgnore
    public int orgId;
    
    public ChosePersonJGet( String u, String token, int orgId ){
        this.u = u;
        this.token = token;
        this.orgId = orgId;
    }
    
    @Override
    public String getAction(){
        // The order here is orgId, token, u, which differs from the constructor's u, token, orgId,
        // so the constant's placeholders must follow this order. For example, orgId 7 becomes "7".
        return String.format( URLConstants.CHOSE_PERSON, orgId, token, u );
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
        return ChosePersonResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
