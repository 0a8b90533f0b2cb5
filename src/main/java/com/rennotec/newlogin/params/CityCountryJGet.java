/*
 * Builds a GET request from URLConstants.CITY_COUNTYR_URL using the o, m, u and token values given
 * to the constructor. The reply is read as CityCountyResult, and both extra flags are true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.CityCountyResult;

public class CityCountryJGet extends JGetParams{
    
    @JsonIgnore
    public String o;
    
    @JsonIgnore
    public String u;
    
    @JsonIgnore
    public String m;
    
    @JsonIgnore
    public String token;
    
    public CityCountryJGet( String o, String m, String u, String token ){
        this.o = o;
        this.m = m;
        this.u = u;
        this.token = token;
    }
    
    @Override
    public String getAction(){
        // Arguments are passed as o, u, m, token, which swaps m and u compared with the
        // constructor, so the constant's placeholders must expect u before m.
        return String.format( URLConstants.CITY_COUNTYR_URL, o, u, m, token );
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
        return CityCountyResult.class;
    }
    
    @Override
    public boolean getExtFlag2(){
        return true;
    }
    
}
