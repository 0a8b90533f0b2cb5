/*
 * Describes a GET request that records cargo handling for a check-in id, parsed as BaseResult; the
 * action path is written inline.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class KaHuoActionJGet extends JGetParams{

    /**
     * 签到的ID
     */
    @JsonIgnore
    public String id;
    /**
     * token
     */
    @JsonIgnore
    public String token;
    /**
     * 用户id
     */
    @JsonIgnore
    public String u;

    public KaHuoActionJGet(String id,String token,String u){
        this.id =id;
        this.token = token;
        this.u = u;
    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
    }

    @Override
    public String getAction() {
        // A fixed isWx=0 follows the three values, so for id "5", token "t" and u "9" the action
        // is checkApp/cargoHandling?id=5&token=t&u=9&isWx=0. The extension flags are not
        // overridden, so the JGetParams defaults apply.
        return String.format("checkApp/cargoHandling?id=%s&token=%s&u=%s&isWx=0",id,token,u);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
}
