/*
 * Fetches one maintenance record by id with a GET to
 * appMaintenanceRecord/getMaintenanceRecordById. It puts id, token and u in the query string and
 * reads the reply as CuringDatailResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.CuringDatailResult;

public class CuringDetailJGet extends JGetParams{
    
    @JsonIgnore
    public String id;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String u;
    
    public CuringDetailJGet( String id, String token, String u ){
        this.id = id;
        this.token = token;
        this.u = u;
    }
    
    @Override
    public String getAction(){
        // Values go in as given with no encoding, so id "9" gives id=9.
        return String.format( "appMaintenanceRecord/getMaintenanceRecordById?id=%s&token=%s&u=%s", id, token, u );
    }
    
    @Override
    public String getHost(){
        return "https://admin.recycling.example/crra/";
    }
    
    @Override
    public Class< ? extends IResult > getResultClass(){
        return CuringDatailResult.class;
    }
    
}
