/*
 * Assembles a GET request whose path is URLConstants.CUSTOMER_DITAL filled with mud, type, orgId,
 * u and token, and whose reply is read as CateWorkResult. All values are fixed at construction.
 * getHost, the two true flags and getResultClass return constants.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.CateWorkResult;

public class CateWorkParams extends JGetParams{
    
    @JsonIgnore
    public String type;
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String orgId;
    
    @JsonIgnore
    public String mud;
    
    @JsonIgnore
    public String token;
    
    public CateWorkParams( String mud, String type, String orgId, String u, String token ){
        this.mud = mud;
        this.type = type;
        this.orgId = orgId;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // The five arguments are in constructor order. If the constant has more placeholders than
        // arguments, or a placeholder that does not fit the type, String.format throws before any
        // request is built.
        return String.format( URLConstants.CUSTOMER_DITAL, mud, type, orgId, u, token );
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
        return CateWorkResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
