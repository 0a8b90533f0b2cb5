/*
 * Builds a GET request from URLConstants.DELETE_PACKAGE to remove one bound package by its int id,
 * passing an int u and the token. The reply is read as DeleteBindPackageResult, and both extra
 * flags are true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.DeleteBindPackageResult;

public class DeleteBindPackageParams extends JGetParams{
    
    @JsonIgnore
    public int id;
    
    @JsonIgnore
    public int u;
    
    @JsonIgnore
    public String token;
    
    public DeleteBindPackageParams( int id, int u, String token ){
        this.id = id;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // Here id and u are ints, whereas most siblings pass u as a String. Both print the same
        // under %s, so u 12 gives "12".
        return String.format( URLConstants.DELETE_PACKAGE, id, u, token );
        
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
        return DeleteBindPackageResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
