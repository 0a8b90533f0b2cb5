/*
 * Builds a GET request from one phone number, formatted into the SEND_PASSWORD path, with
 * AdminSendPhoneResult as the reply type and the same ext flags and host as the other GET classes.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.AdminSendPhoneResult;

public class AdminSendPhoneParams extends JGetParams {

    @JsonIgnore
    public String phone;
    public AdminSendPhoneParams(String phone){
        this.phone = phone;
    }
    @Override
    public String getAction() {
        // A null phone is formatted as the text null rather than failing here.
        return String.format(URLConstants.SEND_PASSWORD,phone);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AdminSendPhoneResult.class;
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
