/*
 * POSTs a mainboard id with token and u to the fixed path appRepair/oneClickClearance, and reads
 * the reply as BaseResult. The public fields are unmarked and absent from the path, so the
 * JPostParams base is what carries them.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ClearJPost extends JPostParams{
    
    
    public String mainboardId;
    
    public String token;
    
    public String u;
    
    public ClearJPost( String mainboardId, String token, String u ){
        this.mainboardId = mainboardId;
        this.token = token;
        this.u = u;
    }
    
    @Override
    public String getAction(){
        return "appRepair/oneClickClearance";
        
    }
    
    @Override
    public String getHost(){
        return "https://admin.recycling.example/crra/";
    }
    
    @Override
    public Class< ? extends IResult > getResultClass(){
        return BaseResult.class;
    }
    
}
