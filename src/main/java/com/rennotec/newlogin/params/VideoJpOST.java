/*
 * Posts the mbid, monitor id, monitor code, token and user to "appVideo/saveVideo", with
 * BaseResult named as the result class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class VideoJpOST extends JPostParams {
    public String mbid;
public String monitorId;
    public String monitorCode;
    public String token;
    public String u;

    /**
     * token comes before u in this parameter list, the reverse of SureWareChagerJPost and several
     * other constructors here. All five are Strings, so swapped arguments still compile.
     */
    public VideoJpOST(String mbid, String monitorId, String monitorCode, String token, String u) {
        this.mbid = mbid;
        this.monitorId = monitorId;
        this.monitorCode = monitorCode;
        this.token = token;
        this.u = u;
    }

    @Override
    public String getAction() {
        return "appVideo/saveVideo";

    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
}
