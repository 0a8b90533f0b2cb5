/*
 * Fetches one page of maintenance records filtered by title with a GET to
 * appMaintenanceRecord/getMaintenanceRecordList, and reads the reply as CuringListResult.
 */
package com.rennotec.newlogin.params;

import android.net.Uri;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.CuringListResult;

public class CuringListJGet extends JGetParams{
    
    @JsonIgnore
    public String id;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String title;
    
    public CuringListJGet( String id, String token, String u, int pageNumber, String title ){
        this.id = id;
        this.token = token;
        this.u = u;
        this.pageNumber = pageNumber;
        this.title = title;
    }
    
    @Override
    public String getAction(){
        // Only title is passed through Uri.encode, because free text may contain spaces or
        // reserved characters: "pump a" becomes "pump%20a". pageNumber, token and u are inserted
        // as they are.
        return String.format( "appMaintenanceRecord/getMaintenanceRecordList?pageNumber=%s&token=%s&u=%s&title=%s",
                pageNumber, token, u, Uri.encode( title ) );

    }
    
    @Override
    public String getHost(){
        return "https://admin.recycling.example/crra/";
    }
    
    @Override
    public Class< ? extends IResult > getResultClass(){
        return CuringListResult.class;
    }
    
}
