/*
 * A one-field GET request: deviceId is formatted into URLConstants.PENLIN and the reply is read as
 * PenLinsult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.PenLinsult;

public class PenLinJGet extends JGetParams{


    @JsonIgnore
    public int deviceId;

    public PenLinJGet(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getAction() {
        // With a single argument, a template holding more than one placeholder would throw
        // MissingFormatArgumentException when getAction runs, not when the object is built.
        return String.format(URLConstants.PENLIN,deviceId);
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
        return PenLinsult.class;
    }
}
