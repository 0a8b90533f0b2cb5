/*
 * Describes a GET request for one device problem's detail. The problem id is kept out of the
 * serialized parameters by @JsonIgnore and placed in the action path instead, and the response is
 * parsed as ProDeviceDetailResult.
 */
package com.rennotec.newlogin;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.bean.ProDeviceDetailResult;

public class ProblemDetailJGet extends JGetParams {

    @JsonIgnore
    public int id;

    public ProblemDetailJGet(int id) {
        this.id = id;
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
        return ProDeviceDetailResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.service.example/crra/";
    }

    @Override
    public String getAction() {
        // The id fills the placeholder in the DEVICE_PROBLEM pattern, so each instance targets
        // exactly one problem.
        return String.format(URLConstants.DEVICE_PROBLEM,id);
    }

}
