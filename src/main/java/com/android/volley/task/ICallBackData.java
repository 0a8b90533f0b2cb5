/*
 * Callback a request task reports to: the parsed result on success, a Volley error on failure,
 * plus the Context the task needs.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

/**
 * 网络请求回调
 */
public interface ICallBackData {

    /**
     * 请求成功，返回解析后的结果
     */
    void resolveResultData(IResult result);

    Context getContext();

    /**
     * 请求失败
     */
    void onRequestError(VolleyError error);
}
