package com.rennotec.newlogin.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.SysAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.SysInfoResult;
import com.rennotec.newlogin.inter.IUpdataRedUi;
import com.rennotec.newlogin.params.SysParams;
import com.rennotec.shoperlogin.activity.MessageDetailActivity;
import com.rennotec.shoperlogin.inter.ISysMessage;
import com.rennotec.shoperlogin.result.bean.SysMessageBean;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 系统通知fragment
 */

public class SystemNotifyFragment extends BaseRvLazyFragment implements ISysMessage {
    /**
     * Page index sent with each request; reset to 1 on pull-down, raised by one on pull-up, and
     * values above 1 make an empty reply mean "no more data".
     */
    private int mPageNum = 1;
    public Context mContext;
    String userId, token;
    SharedPrefUtil sharedPrefUtil;
    IUpdataRedUi iUpdataRedUi;
    /**
     * A new params object is built for every request, carrying the page and the credentials read
     * in initView.
     */
    private void getData(int page) {
        mParams = new SysParams(page, userId, token);
        taskData(mParams, false);
    }

    public static SystemNotifyFragment newInstance() {

        Bundle args = new Bundle();

        SystemNotifyFragment fragment = new SystemNotifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void OnItemClick(SysMessageBean messageBean) {
        Intent intent = new Intent();
        intent.putExtra("id", messageBean.id);
        intent.putExtra("type", 1);
        intent.setClass(mContext, MessageDetailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Credentials are cached when the view is built, so they stay as read at that point for
        // this instance.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // Reuses the bucket item layout for system messages; SysAdapter gets this fragment as its
        // click listener.
        mDataAdapter = new SysAdapter(getActivity(), R.layout.bucketfule_item, mData);
        ((SysAdapter) mDataAdapter).setSysMessage(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Loads on setup; setUserVisibleHint also refreshes, so the first show can request twice.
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
        super.onPullUpToRefresh(frame);
        // The page is raised before the request; it is reverted on error but not on an empty reply.
        mPageNum = mPageNum + 1;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPageNum > 1) {
            mPageNum--;
        }
        // getTag2 holds an HTTP status as an Integer; only 404 and 500 get a tip, other codes are
        // silent, and no tag gives the generic no-response tip.
        Object object = error.getTag2();
        if (object != null) {
            int code = (Integer) object;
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
        if (result != null) {
            if (result instanceof SysInfoResult) {
                SysInfoResult sysInfoResult = (SysInfoResult) result;
                if (sysInfoResult.errcode == 0) {
                    // Badge flags are forwarded only with a non-empty page, and iUpdataRedUi must
                    // be set beforehand or these calls throw.
                    if (!CommUtil.isEmpty(sysInfoResult.data.logwarn)) {//如果有数据
                        requestBackOperate(sysInfoResult.data.logwarn);
                        iUpdataRedUi.bucketsMessage(sysInfoResult.data.bucketsMessage);
                        iUpdataRedUi.doorRecycleLookUp(sysInfoResult.data.doorRecycleLookUp);
                        iUpdataRedUi.faultMessage(sysInfoResult.data.faultMessage);
                        iUpdataRedUi.sysMessage(sysInfoResult.data.sysMessage);
                    } else {//没有数据
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                        } else {
                            setEmptyView();
                        }
                    }
                } else if (sysInfoResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires each time the tab becomes visible, so the list reloads on every switch to it.
        if (isVisibleToUser) {//相当于Fragment的onResume
            autoToRefresh();
        }
    }

    public void setiUpdataRedUi(IUpdataRedUi iUpdataRedUi) {
        this.iUpdataRedUi = iUpdataRedUi;
    }
}
