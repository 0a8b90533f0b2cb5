/*
 * Builds a weight-inspection GET by formatting mainboard_id, u and token, in that order, into
 * URLConstants.WEIGHT_XUNJIAN. WeightXunJResult is the named result class, and both extension
 * flags are true.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.WeightXunJResult;

public class WeightXunParams extends JGetParams{
    @JsonIgnore
public String mainboard_id;
    @JsonIgnore
public String  u;
    @JsonIgnore
public String token;

    /**
     * Argument order matches the format order, so mainboard_id fills the template's first
     * placeholder.
     */
    public WeightXunParams(String mainboard_id, String u, String token) {
        this.mainboard_id = mainboard_id;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // Under a %s placeholder, a null mainboard_id becomes the text "null" rather than raising
        // an error.
        return String.format(URLConstants.WEIGHT_XUNJIAN,mainboard_id,u,token);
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
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return WeightXunJResult.class;
    }
}
