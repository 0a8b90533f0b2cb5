/*
 * Carries a paged query: pageNum, token, type, u and keyWords are formatted into
 * URLConstants.PROBLEM_LIST, with ProDeviceListResult as the reply type. Of the five values, only
 * keyWords passes through Uri.encode.
 */
package com.rennotec.newlogin.params;

import android.net.Uri;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.ProDeviceListResult;

public class ProblemListJGet extends JGetParams{

    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int type;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String keyWords;

    public ProblemListJGet(int pageNum, String token, int type, String u, String keyWords) {
        this.pageNum = pageNum;
        this.token = token;
        this.type = type;
        this.u = u;
        this.keyWords = keyWords;
    }

    @Override
    public String getAction() {
        // Uri.encode percent-escapes keyWords, so spaces and separators cannot break the query;
        // for example "pump 2&3" becomes "pump%202%263". The numbers, token and u go in as they
        // are.
        return String.format(URLConstants.PROBLEM_LIST,pageNum,token,type,u,Uri.encode(keyWords));
    }
    @Override
    public String getHost() {
        return "https://admin.service.example/api/";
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
    public Class<? extends IResult> getResultClass() {
        return ProDeviceListResult.class;
    }
}
