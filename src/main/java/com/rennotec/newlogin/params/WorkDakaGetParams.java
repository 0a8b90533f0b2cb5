/*
 * Saves an attendance record by GET: getAction formats u, type, gps, gpsName and token, in that
 * order, into URLConstants.SAVESERATTENDANCE. WorkDakaResult is the named result class, and both
 * extension flags are true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.WorkDakaResult;

public class WorkDakaGetParams extends JGetParams{
    @JsonIgnore
    public String type;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String gps;
    @JsonIgnore
    public String gpsName;
    @JsonIgnore
    public String token;

    /**
     * The constructor takes u before type, even though type is declared first; getAction likewise
     * passes u first.
     */
    public WorkDakaGetParams(String u, String type, String gps, String gpsName,String token){
        this.type = type;
        this.u = u;
        this.gps = gps;
        this.gpsName = gpsName;
        this.token = token;
    }



    @Override
    public String getAction() {
        // gps and gpsName go in exactly as given, because String.format does no URL encoding;
        // spaces or reserved characters in gpsName reach the path unchanged.
        return String.format(URLConstants.SAVESERATTENDANCE, u,type,gps,gpsName,token);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return WorkDakaResult.class;
    }
}
