/*
 * Shows a paged, pull-to-refresh list fetched with BucketfulParams, loading page 1 in initExtra
 * and again whenever the fragment becomes visible. mPageNum is the last requested page: pull-down
 * resets it to 1, pull-up advances it, and a failed request rolls the advance back. Rows of a good
 * page go to requestBackOperate, and the four counts in the same response go to iUpdataRedUi when
 * one is set.
 */
package com.rennotec.newlogin.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.BucketfulAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.BucketfulResult;
import com.rennotec.newlogin.inter.IUpdataRedUi;
import com.rennotec.newlogin.params.BucketfulParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 满桶消息列表
 */
public class BucketfulFragment extends BaseRvLazyFragment {
    private int mPageNum = 1;

    public Context mContext;
    String userId;
    String token;

    SharedPrefUtil sharedPrefUtil;
    IUpdataRedUi iUpdataRedUi;

    public static BucketfulFragment newInstance() {
        Bundle args = new Bundle();
        BucketfulFragment fragment = new BucketfulFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each request carries a timeout of 30000 and 5 retries on its params object, with the id and
     * token read once in initView.
     */
    private void getData(int pageNum) {
        mParams = new BucketfulParams(pageNum, userId, token);
        mParams.setTimeOut(30000);
        mParams.setRetryCount(5);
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
        // Both values are read only here, so later changes in preferences are not sent until the
        // view is rebuilt.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mDataAdapter = new BucketfulAdapter(getActivity(), R.layout.bucketfule_item, mData);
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

    @Override

    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Advances before requesting. If the pull-up from page 2 to 3 fails, onRequestError
        // returns mPageNum to 2; page 1 never drops below 1.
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
        // A 404 or 500 only toasts, other statuses do nothing, and a missing status toasts no_re
        // and switches to the empty view.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((int) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
            setEmptyView();
        }

    }


    @Override

    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null && result instanceof BucketfulResult) {
            BucketfulResult bucketfulResult = (BucketfulResult) result;
            // Rows go to requestBackOperate, and counts are forwarded only when a listener is set.
            // An empty page past 1 marks no more data, an empty page 1 shows the empty view, -100
            // calls ShopCommData.showLogin, and any other errcode shows the empty view.
            if (bucketfulResult.errcode == 0) {
                if (!CommUtil.isEmpty(bucketfulResult.data.logwarn)) {
                    requestBackOperate(bucketfulResult.data.logwarn);
                    if (iUpdataRedUi != null) {
                        iUpdataRedUi.bucketsMessage(bucketfulResult.data.bucketsMessage);
                        iUpdataRedUi.doorRecycleLookUp(bucketfulResult.data.doorRecycleLookUp);
                        iUpdataRedUi.faultMessage(bucketfulResult.data.faultMessage);
                        iUpdataRedUi.sysMessage(bucketfulResult.data.sysMessage);

                    }
                } else if (mPageNum > 1) {
                    mPullLayout.setNoMoreData();
                } else {
                    setEmptyView();
                }
            } else if (bucketfulResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {

                setEmptyView();
            }
        }
    }

    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 on every visible call, in addition to the initExtra load.
        if (isVisibleToUser)
            autoToRefresh();
    }

    /**
     * Until this is called, results still fill the list but the four counts are dropped.
     */
    public void setiUpdataRedUi(IUpdataRedUi iUpdataRedUi) {
        this.iUpdataRedUi = iUpdataRedUi;
    }
}
