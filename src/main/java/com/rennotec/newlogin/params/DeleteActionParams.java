/*
 * Builds a GET request from URLConstants.REVOKESTATUS that carries a record id, an orgId and the
 * token, and reads the reply as DeleteActionResult. Unlike most of its siblings it has no u field,
 * so only these three values reach the path.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.DeleteActionResult;

public class DeleteActionParams extends JGetParams{
    
    @JsonIgnore
    public String id;
    
    @JsonIgnore
    public String orgId;
    
    @JsonIgnore
    public String token;
    
    public DeleteActionParams( String id, String orgId, String token ){
        this.id = id;
        this.orgId = orgId;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // The three arguments are in constructor order, so id "5" and orgId "2" put 5 and 2 into
        // the path.
        return String.format( URLConstants.REVOKESTATUS, id, orgId, token );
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
        return DeleteActionResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
