/*
 * Lists weight-check devices by GET: getAction formats deviceId, u, orgId, type_id and token, in
 * constructor order, into URLConstants.GETWEIGHTCHECKDEVICE. The fields are @JsonIgnore, both
 * extension flags are true, and WeightXunJianListResult is the named result class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.WeightXunJianListResult;

public class WeightXunJListParam extends JGetParams{
    @JsonIgnore
    public  int deviceId;
    @JsonIgnore
    public  String u;
    @JsonIgnore
    public  int orgId;
    @JsonIgnore
    public  int type_id;
    @JsonIgnore
    public String token;

    public WeightXunJListParam(int deviceId, String u, int orgId, int type_id, String token) {
        this.deviceId = deviceId;
        this.u = u;
        this.orgId = orgId;
        this.type_id = type_id;
        this.token = token;
    }

    @Override
    public String getAction() {
        // Three ints and two Strings alternate by position. If the template has an integer
        // conversion such as %d where a String argument lands, the call throws
        // IllegalFormatConversionException.
        return String.format(URLConstants.GETWEIGHTCHECKDEVICE,deviceId,u,orgId,type_id,token);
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
        return WeightXunJianListResult.class;
    }
}
