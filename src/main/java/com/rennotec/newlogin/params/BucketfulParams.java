/*
 * Describes one GET request for a page of bucket records. The constructor stores page size, u and
 * token, and getAction formats them into URLConstants.QUERYBUCKETS in that order. getHost gives
 * the base address, getResultClass picks BucketfulResult for the reply, and both extra flags
 * return true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.BucketfulResult;

public class BucketfulParams extends JGetParams{
    
    @JsonIgnore
    public int pageSize;
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String token;
    
    public BucketfulParams( int pageSize, String u, String token ){
        this.pageSize = pageSize;
        
        this.u = u;
        
        this.token = token;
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
    public void setRetryCount( int count ){
        super.setRetryCount( count );
    }
    
    @Override
    public void setTimeOut( int ms ){
        super.setTimeOut( ms );
    }
    
    @Override
    public String getAction(){
        // Arguments go in pageSize, u, token order, and the constant's placeholders must follow
        // that order. A null string prints as "null", and pageSize 20 appears as "20" in the path.
        return String.format( URLConstants.QUERYBUCKETS, pageSize, u, token );
        
    }
    
    @Override
    public Class< ? extends IResult > getResultClass(){
        return BucketfulResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
