/*
 * Tracks whether the view exists, the user-visible hint and the hidden state. It calls
 * onLazyInitView once per built view when all three allow it, and each hook that can change a
 * condition checks again.
 */
package com.android.volley.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;

/**
 * Fragment 基类：作为请求回调；视图建好后第一次可见时调用 onLazyInitView（视图重建后再调用一次）
 */
public class DefaultFragment extends Fragment implements ICallBackData {

    private boolean mLazyInited;
    private boolean mHidden;
    private Bundle mSavedState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept so the deferred call gets this bundle even when it runs on a later visibility
        // change.
        mSavedState = savedInstanceState;
        tryLazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        tryLazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that the next view, after recreation, triggers onLazyInitView again.
        mLazyInited = false;
    }

    private void tryLazyInit() {
        // The getView() check matters because setUserVisibleHint can be called before the view
        // exists.
        if (!mLazyInited && getView() != null && getUserVisibleHint() && !mHidden) {
            mLazyInited = true;
            onLazyInitView(mSavedState);
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }
}
