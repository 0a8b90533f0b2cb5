/*
 * Builds a GET request from a serial number, a customer id, a user and a token, formatted into the
 * BIND_CARD path, with BindCarResult as the reply type.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.BindCarResult;

public class BindCardParams extends JGetParams {

    @JsonIgnore
    public String serialNumber;
    @JsonIgnore
    public String customerId;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public BindCardParams(String serialNumber, String customerId, String u, String token) {
        this.serialNumber = serialNumber;
        this.customerId = customerId;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {

        // All four values are Strings and go in by position in constructor order, so with %s
        // placeholders a null value shows up as null in the path.
        return String.format(URLConstants.BIND_CARD,
                serialNumber, customerId, u, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BindCarResult.class;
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
