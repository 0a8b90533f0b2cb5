/*
 * Sends a scanned value with u and token as a GET request built from
 * URLConstants.CLEAR_AND_MOVE_LIST, and reads the reply as ClearAndMoveResult. Retry count and
 * timeout can be set through the two overrides, which just pass through to the base class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.test.ClearAndMoveResult;

public class ClearAndMoveJGet extends JGetParams{
    
    @JsonIgnore
    public String scanning;
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String token;
    
    public ClearAndMoveJGet( String scanning, String u, String token ){
        this.scanning = scanning;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // String.format inserts the scanning string unescaped, exactly as given, and a null value
        // becomes the text "null" in the path.
        return String.format( URLConstants.CLEAR_AND_MOVE_LIST, scanning, u, token );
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
    public Class< ? extends IResult > getResultClass(){
        return ClearAndMoveResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
