/*
 * Builds a GET request from a bag number, a customer id, a user id and a token, formatted into the
 * BIND_PACKAGE path, with BindPackageDResult as the reply type.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.BindPackageDResult;

public class BindPackageParams extends JGetParams {

    @JsonIgnore
    public String bagNumber;
    @JsonIgnore
    public String customerId;
    @JsonIgnore
    public String userId;
    @JsonIgnore
    public String token;

    public BindPackageParams(String bagNumber, String customerId, String userId, String token) {
        this.bagNumber = bagNumber;
        this.customerId = customerId;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public String getAction() {

        // customerId comes before bagNumber here, the reverse of the constructor; since both are
        // Strings, swapping them would not throw but would send each value in the other's slot.
        return String.format(URLConstants.BIND_PACKAGE,
                customerId, bagNumber, userId, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BindPackageDResult.class;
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
