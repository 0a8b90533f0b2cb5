/*
 * Describes a GET request keyed only by the user id: getAction formats u into RETRIEVETYPE on the
 * shared host, and the reply is parsed as GetRbTypeResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.GetRbTypeResult;

public class GetRbTypeParams extends JGetParams{

    /**
     * 当前用户id
     */
    @JsonIgnore
    public  String u;

    public GetRbTypeParams(String u){
        this.u = u;

    }


    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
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
    public String getAction() {
        // Exactly one argument is supplied, so RETRIEVETYPE may hold only one placeholder; a
        // second one would make String.format throw MissingFormatArgumentException.
        return String.format(URLConstants.RETRIEVETYPE,u);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetRbTypeResult.class;
    }
}
