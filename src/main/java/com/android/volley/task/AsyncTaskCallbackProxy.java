/*
 * Wraps an ICallBackData and forwards result, context and error calls to it. When the wrapped
 * callback is null, each forwarding call does nothing and getContext returns null, so callers
 * never need their own null checks.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

public class AsyncTaskCallbackProxy implements ICallBackData {

    private ICallBackData mCallback;

    public AsyncTaskCallbackProxy(ICallBackData callback){
        mCallback = callback;
    }

    @Override
    public void resolveResultData(IResult result) {
        if (mCallback != null) {
            mCallback.resolveResultData(result);
        }
    }

    @Override
    public Context getContext() {
        if (mCallback == null) {
            return null;
        }
        return mCallback.getContext();
    }

    @Override
    public void onRequestError(VolleyError error) {
        if (mCallback != null) {
            mCallback.onRequestError(error);
        }
    }

}
