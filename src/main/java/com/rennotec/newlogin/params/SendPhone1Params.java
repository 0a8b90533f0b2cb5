/*
 * A two-value GET request: phone and u are formatted into URLConstants.SEND_PHONE_CODE. The reply
 * uses the SendPhoneResult type, as SendPhoneParams does.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.SendPhoneResult;

public class SendPhone1Params  extends JGetParams{


    @JsonIgnore
    public String phone;
    @JsonIgnore
    public String u;

    public SendPhone1Params(String phone, String u) {
        this.phone = phone;
        this.u = u;
    }

    @Override
    public String getAction() {
        // phone is inserted as given, with no trimming or encoding, so a number written with
        // spaces or a leading plus keeps those characters in the path.
        return String.format(URLConstants.SEND_PHONE_CODE,phone,u);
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
        return SendPhoneResult.class;
    }
}
