/*
 * Describes a GET request about a user's face image: u and the size type are formatted into
 * HAS_FACE, and the reply is parsed as HaseFaceResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.HaseFaceResult;

public class HasFaceJGet extends JGetParams{

    /**
     * 用户id
     */
    @JsonIgnore
    public String u;
    /**
     * 头像的尺寸         0:大，1：缩略图
     */
    @JsonIgnore
    public int type;

    public HasFaceJGet(String u,int type){

        this.u = u;
        this.type = type;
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
        // type is the int size code from the field comment (0 large, 1 thumbnail) and goes in as
        // the second argument, so that placeholder must accept an integer.
        return String.format(URLConstants.HAS_FACE,u,type);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return HaseFaceResult.class;
    }
}
