/*
 * Requests a customer's exchange receive list with a GET to checkApp/getExchangeReceiveList. It
 * fills customerId, token and u into the query and reads the reply as ClearPackageListResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.ClearPackageListResult;

public class ClearPackageJGet extends JGetParams{
    
    
    @JsonIgnore
    public int customerId;
    
    @JsonIgnore
    public String token;
    
    @JsonIgnore
    public String u;
    
 
    
    public ClearPackageJGet( int customerId, String token, String u ){
        this.customerId = customerId;
        this.token = token;
        this.u = u;
    }
    
    @Override
    public String getAction(){
        // %s takes the int customerId directly, so 42 gives customerId=42. Every request from this
        // class carries isWx=0.
        return String.format( "checkApp/getExchangeReceiveList?customerId=%s&token=%s&u=%s&isWx=0", customerId,
                token, u );
    }
    
    @Override
    public String getHost(){
        return "https://admin.recycling.example/crra/";
        
    }
    
    @Override
    public Class< ? extends IResult > getResultClass(){
        return ClearPackageListResult.class;
    }
    
}
