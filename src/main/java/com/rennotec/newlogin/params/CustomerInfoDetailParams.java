/*
 * Requests one page of a customer's details with a GET built from
 * URLConstants.CUSTOMER_BY_IDDATIL, using customerId, cardNumber, u, pageNum and token. The reply
 * is read as CustomerInfoDetailResult, and both extra flags return true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.CustomerInfoDetailResult;

public class CustomerInfoDetailParams extends JGetParams{
    
    @JsonIgnore
    public int customerId;
    
    @JsonIgnore
    public String cardNumber;
    
    @JsonIgnore
    public String u;
    
    /**
     * getAction reads this public field each time it runs, so changing it before a call changes
     * the page requested.
     */
    @JsonIgnore
    public int pageNum;
    
    @JsonIgnore
    public String token;
    
    public CustomerInfoDetailParams( int customerId, String cardNumber, String u, int pageNum, String token ){
        this.customerId = customerId;
        this.cardNumber = cardNumber;
        this.u = u;
        this.pageNum = pageNum;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        
        // The order customerId, cardNumber, u, pageNum, token matches the constructor and must
        // match the constant's placeholders.
        return String.format( URLConstants.CUSTOMER_BY_IDDATIL, customerId, cardNumber, u, pageNum, token );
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
        return CustomerInfoDetailResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
