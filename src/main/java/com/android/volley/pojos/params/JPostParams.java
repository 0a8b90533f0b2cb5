/*
 * Fixes the method to POST and turns isJson on, so subclasses only give the action and the fields.
 */
package com.android.volley.pojos.params;

import com.android.volley.Request;

/**
 * POST 请求：参数以json作为请求体
 */
public abstract class JPostParams extends IParams {

    @Override
    public int getDoType() {
        return Request.Method.POST;
    }

    @Override
    public boolean isJson() {
        return true;
    }
}
