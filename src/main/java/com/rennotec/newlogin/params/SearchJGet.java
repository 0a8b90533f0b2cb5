/*
 * Requests the appRepair/getGoodsListByShowCode path with four query values. The template is
 * written inline here instead of being taken from URLConstants, and the reply is typed as
 * OpenDoorListBeanResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.OpenDoorListBeanResult;

public class SearchJGet extends JGetParams {
    @JsonIgnore
    public String mainboardId;
    @JsonIgnore
    public String showCode;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String u;

    public SearchJGet(String mainboardId, String showCode, String token, String u) {
        this.mainboardId = mainboardId;
        this.showCode = showCode;
        this.token = token;
        this.u = u;
    }

    @Override
    public String getAction() {
        // Each %s takes its value as is. For example, mainboardId "A1" and showCode "7" give
        // mainboardId=A1&showCode=7&token=…&u=…; a null field becomes the text null.
        return String.format("appRepair/getGoodsListByShowCode?mainboardId=%s&showCode=%s&token=%s&u=%s", mainboardId, showCode, token, u);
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
        return OpenDoorListBeanResult.class;
    }
}
