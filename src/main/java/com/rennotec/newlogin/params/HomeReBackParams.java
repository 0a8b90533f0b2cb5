/*
 * Describes a GET request for the home page list of collection points: pageSize, u and token are
 * formatted into RECOVERY in that order, and the reply is parsed as HomeResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.HomeResult;

/**
 * 描述：首页的回收点list
 */

public class HomeReBackParams extends JGetParams{

    /**
     * 分页参数
     */
    @JsonIgnore
    public int pageSize;
    /**
     * 用户id
     */
    @JsonIgnore
    public String u;
    /**
     *token
     */
    @JsonIgnore
    public String token;

    public HomeReBackParams(int pageSize,String u,String token){
        this.pageSize = pageSize;
        this.u = u;
        this.token = token;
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

        // pageSize is the only int and fills the first placeholder, which must accept an integer;
        // the constructor takes the values in the same order, so no reordering happens between the
        // two.
        return String.format(URLConstants.RECOVERY,pageSize,u,token);

    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return HomeResult.class;
    }
}
