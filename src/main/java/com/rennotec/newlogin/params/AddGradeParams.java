/*
 * Builds a GET request whose five stored values are formatted into the ADDGRADE action path. The
 * reply type is PassOrNoPassResult, as for the other add requests in this package.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;

public class AddGradeParams extends JGetParams {

    @JsonIgnore
    public String cast_ids;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public int deviceCheckId;
    @JsonIgnore
    public int grade;
    @JsonIgnore
    public String token;

    /**
     * Takes deviceCheckId before u, while the fields declare u first; only getAction decides the
     * order used in the request.
     */
    public AddGradeParams(String cast_ids, int deviceCheckId, String u, int grade, String token) {
        this.cast_ids = cast_ids;
        this.u = u;
        this.deviceCheckId = deviceCheckId;
        this.grade = grade;
        this.token = token;
    }

    @Override
    public String getAction() {
        // Arguments go in as u, cast_ids, deviceCheckId, grade, token, which differs from the
        // constructor order, and String.format maps them to placeholders by position.
        return String.format(URLConstants.ADDGRADE,
                u, cast_ids, deviceCheckId, grade, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PassOrNoPassResult.class;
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
        return "https://admin.recycle.example/crra/";
    }
}
