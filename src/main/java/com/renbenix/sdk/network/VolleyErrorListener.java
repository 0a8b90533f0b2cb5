/*
 * Handles Volley errors by logging the error's string form through Logger2.error; subclasses may
 * override onErrorResponse.
 */
package com.renbenix.sdk.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renbenix.sdk.util.Logger2;

/**
 * 查询类的基类：请求出错时记日志
 */
public class VolleyErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.error("request error: " + error);
    }
}
