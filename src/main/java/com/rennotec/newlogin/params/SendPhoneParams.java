/*
 * Requests the sellerAppHome/sendAppCode path with mobile and sellerId as query values, and reads
 * the reply as SendPhoneResult, the same type SendPhone1Params uses.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.SendPhoneResult;

public class SendPhoneParams extends JGetParams{
    @JsonIgnore
    public String mobile;
    @JsonIgnore
    public String sellerId;

    public SendPhoneParams(String mobile, String sellerId) {
        this.mobile = mobile;
        this.sellerId = sellerId;
    }

    @Override
    public String getAction() {
        // For mobile "12345" and sellerId "9", the action reads
        // sellerAppHome/sendAppCode?mobile=12345&sellerId=9; neither value is encoded.
        return String.format("sellerAppHome/sendAppCode?mobile=%s&sellerId=%s",mobile,sellerId);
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
