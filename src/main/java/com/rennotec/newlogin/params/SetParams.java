/*
 * Carries a pair of mainboard ids, new and old, plus u and token, which are formatted into
 * URLConstants.USER_PERSON; the reply is parsed as SetParamsResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.SetParamsResult;

public class SetParams  extends JGetParams{

    @JsonIgnore
    public String newMainboard_id;
    @JsonIgnore
    public String oldMainboard_id;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    /**
     * Argument order matters: newMainboard_id comes before oldMainboard_id in both the constructor
     * and getAction. Both are strings, so swapping them at a call site compiles and formats
     * without error.
     */
    public SetParams(String newMainboard_id, String oldMainboard_id, String u, String token) {
        this.newMainboard_id = newMainboard_id;
        this.oldMainboard_id = oldMainboard_id;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // None of the four values is encoded before formatting.
        return String.format(URLConstants.USER_PERSON,newMainboard_id,oldMainboard_id,u,token);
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
        return SetParamsResult.class;
    }
}
