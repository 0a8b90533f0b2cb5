/*
 * Base activity that is its own request callback. Its result and error handlers do nothing until a
 * subclass overrides them, and it returns itself as the Context.
 */
package com.android.volley.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;

/**
 * 页面基类：作为请求回调，结果与错误由子类覆写处理
 */
public class DefaultActivity extends FragmentActivity implements ICallBackData {

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRequestError(VolleyError error) {
    }
}
