/*
 * Builds a GET for the version check at "checkApp/selectVersion", naming UpdataResult as the
 * result class, with both extension flags true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.UpdataResult;

/**
 * No constructor is declared, so the default one leaves u null until the public field is assigned.
 */
public class UpdateApkParams extends JGetParams{
    @JsonIgnore
    public String u;


    @Override
    public String getAction() {
        // String.format with no arguments returns this literal unchanged, because it contains no %
        // sign.
        return String.format("checkApp/selectVersion");
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return UpdataResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
