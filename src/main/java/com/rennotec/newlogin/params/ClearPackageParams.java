/*
 * Builds a GET request from URLConstants.CLEAR_PACKAGE for one receive record, identified by its
 * int receiveId. The reply is read as ClearPackageResult, and both extra flags are true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.ClearPackageResult;

public class ClearPackageParams extends JGetParams{
    
    @JsonIgnore
    public int receiveId;
    
    @JsonIgnore
    public String token;
    
    @JsonIgnore
    public String u;
    
    /**
     * The constructor takes u before token, the reverse of the field declarations. A caller who
     * swaps them puts each value in the other's slot with no error.
     */
    public ClearPackageParams( int receiveId, String u, String token ){
        this.receiveId = receiveId;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // Formats receiveId, u, token in constructor order, so 8 becomes "8" in the first
        // placeholder.
        return String.format( URLConstants.CLEAR_PACKAGE, receiveId, u, token );
        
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
        return ClearPackageResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
}
