/*
 * Shows a paged, pull-to-refresh list fetched with BreakParams, loading page 1 in initExtra and
 * again each time the fragment becomes visible. mPageNum is the last requested page: pull-down
 * resets it, pull-up advances it, and onRequestError rolls a failed advance back. Rows of a good
 * page go to requestBackOperate and the four counts from the response go to iUpdataRedUi.
 */
package com.rennotec.newlogin.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.BreakDownAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.BreakResult;
import com.rennotec.newlogin.inter.IUpdataRedUi;
import com.rennotec.newlogin.params.BreakParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class BreakDownFragment extends BaseRvLazyFragment {

    private int mPageNum = 1;

    public Context mContext;
    String userId;
    String token;

    SharedPrefUtil sharedPrefUtil;
    IUpdataRedUi iUpdataRedUi;

    public static BreakDownFragment newInstance() {
        Bundle args = new Bundle();
        BreakDownFragment fragment = new BreakDownFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a fresh request for the page with the id and token read once in initView and keeps it
     * in mParams.
     */
    private void getData(int pageNum) {
        mParams = new BreakParams(pageNum, userId, token);
        taskData(mParams, false);
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mDataAdapter = new BreakDownAdapter(getActivity(), R.layout.bucketfule_item, mData);

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();

    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        getData(mPageNum);

    }

    /**
     * Advances before requesting. If page 3 fails, onRequestError sets mPageNum back to 2, so the
     * next pull-up asks for 3 again; page 1 is never decremented.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        mPageNum++;
        getData(mPageNum);

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPageNum > 1) {
            mPageNum--;
        }
        // A 404 or 500 gets its own toast, other statuses none, and a missing status the no_re
        // toast.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((int) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }

    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null && result instanceof BreakResult) {
            BreakResult breakResult = (BreakResult) result;
            // With rows, the counts are pushed to iUpdataRedUi without a null check, so
            // setiUpdataRedUi must be called first. With no rows, page 2 or later ends paging and
            // page 1 shows the empty view. errcode -100 calls ShopCommData.showLogin, and any
            // other code shows the empty view.
            if (breakResult.errcode == 0) {
                if (!CommUtil.isEmpty(breakResult.data.logwarn)) {
                    requestBackOperate(breakResult.data.logwarn);
                    iUpdataRedUi.bucketsMessage(breakResult.data.bucketsMessage);
                    iUpdataRedUi.doorRecycleLookUp(breakResult.data.doorRecycleLookUp);
                    iUpdataRedUi.faultMessage(breakResult.data.faultMessage);
                    iUpdataRedUi.sysMessage(breakResult.data.sysMessage);


                } else if (mPageNum > 1) {
                    mPullLayout.setNoMoreData();
                } else {
                    setEmptyView();
                }
            } else if (breakResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            autoToRefresh();
    }

    public void setiUpdataRedUi(IUpdataRedUi iUpdataRedUi) {
        this.iUpdataRedUi = iUpdataRedUi;
    }
}
