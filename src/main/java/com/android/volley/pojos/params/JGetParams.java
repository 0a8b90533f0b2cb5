/*
 * Fixes the method to GET; the body format stays the IParams default.
 */
package com.android.volley.pojos.params;

import com.android.volley.Request;

/**
 * GET 请求：参数拼在url后
 */
public abstract class JGetParams extends IParams {

    @Override
    public int getDoType() {
        return Request.Method.GET;
    }
}
