/*
 * Builds a GET request from two ints, deviceId and inner_order, which getAction formats into
 * URLConstants.DOWN_OPEN; the reply is typed as Downesult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.Downesult;

public class OpenDoorDownJGet  extends JGetParams{
    @JsonIgnore
    public int deviceId;
    @JsonIgnore
    public int inner_order;

    public OpenDoorDownJGet(int deviceId, int inner_order) {
        this.deviceId = deviceId;
        this.inner_order = inner_order;
    }

    @Override
    public String getAction() {
        // For example, deviceId 12 and inner_order 3 fill the template's first and second
        // placeholders with 12 and 3; a third placeholder in the template would throw
        // MissingFormatArgumentException when this runs.
        return String.format(URLConstants.DOWN_OPEN,deviceId,inner_order);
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
        return Downesult.class;
    }
}
