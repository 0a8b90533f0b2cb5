/*
 * Describes a single GET request. The constructor stores number, token and u, and getAction
 * formats them into the URLConstants.FEIZHINENG template. getHost gives the fixed base address,
 * and getResultClass names NoSmartResult as the type for the reply.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.NoSmartResult;

public class NoSmartXunJGet  extends JGetParams{
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String number;
    public NoSmartXunJGet(String u, String token, String number) {
        this.u = u;
        this.token = token;
        this.number = number;
    }

    @Override
    public String getAction() {
        // Arguments go in the order number, token, u, not in constructor order, so the template's
        // placeholders must match that sequence.
        return String.format(URLConstants.FEIZHINENG,number,token,u);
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
        return NoSmartResult.class;
    }
}
