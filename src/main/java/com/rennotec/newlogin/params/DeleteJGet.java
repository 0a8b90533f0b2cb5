/*
 * Builds the GET request that removes an enrolled face or fingerprint. The u and an int type fill
 * URLConstants.DELETE_FACE, and the reply is read as the generic BaseResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.BaseResult;

/**
 * 删除录入的人脸或指纹
 */

public class DeleteJGet extends JGetParams {

    @JsonIgnore
    public String u;
    @JsonIgnore
    public int type;
    /**
     * The type is kept as a raw int with no range check, so any value the caller passes is
     * formatted into the path.
     */
    public DeleteJGet(String u,int type){
        this.u = u;
        this.type = type;
    }
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // Only two arguments are used, u then type, so the template must hold exactly that order.
        return String.format(URLConstants.DELETE_FACE,u,type);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
