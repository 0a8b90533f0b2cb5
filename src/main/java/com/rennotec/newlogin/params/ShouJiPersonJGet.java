/*
 * Formats u, token, content and an int type into URLConstants.JIZHONGPERSON_INFO for a GET request
 * read as ShouJiPersonResult. It is the only class here whose getExtFlag and getExtFlag2 both
 * return false.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.ShouJiPersonResult;

public class ShouJiPersonJGet extends JGetParams{

    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String content;
    @JsonIgnore
    public int type;

    public ShouJiPersonJGet(String u, String token, String content, int type) {
        this.u = u;
        this.token = token;
        this.content = content;
        this.type = type;
    }

    @Override
    public String getAction() {
        // content is inserted as given, with no encoding; type is an int and fills the last
        // placeholder.
        return String.format(URLConstants.JIZHONGPERSON_INFO,u,token,content,type);
    }
    @Override
    public String getHost() {
        return "https://admin.service.example/api/";
    }
    @Override
    public boolean getExtFlag() {
        return false;
    }

    @Override
    public boolean getExtFlag2() {
        return false;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ShouJiPersonResult.class;
    }

}
