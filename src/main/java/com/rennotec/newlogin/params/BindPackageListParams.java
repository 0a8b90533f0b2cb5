/*
 * Builds a GET request from a page size, a customer id, a user id and a token, formatted into the
 * BIND_PACKAGELIST path, with BindPackageResult as the reply type.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.BindPackageResult;

public class BindPackageListParams extends JGetParams {

    @JsonIgnore
    public int pageSize;
    @JsonIgnore
    public String customerId;
    @JsonIgnore
    public String userId;
    @JsonIgnore
    public String token;

    public BindPackageListParams(int pageSize, String customerId, String userId, String token) {
        this.pageSize = pageSize;
        this.customerId = customerId;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public String getAction() {

        // customerId is passed before pageSize although the constructor takes pageSize first;
        // String.format places by position, so swapping these would put the int where the template
        // expects the string, or the reverse.
        return String.format(URLConstants.BIND_PACKAGELIST,
                customerId, pageSize, userId, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BindPackageResult.class;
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
