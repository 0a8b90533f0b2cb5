package com.rennotec.newlogin.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.HomeReBackAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.NewHomeReBackActivity;
import com.rennotec.newlogin.entity.bean.HomeReEntity;
import com.rennotec.newlogin.entity.result.HomeResult;
import com.rennotec.newlogin.inter.IHomeReBack;
import com.rennotec.newlogin.inter.IUpdataRedUi;
import com.rennotec.newlogin.params.HomeReBackParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 上门回收
 */

public class HomeRebackFragment extends BaseRvLazyFragment implements IHomeReBack {
    /**
     * Page index sent with each request; it restarts at 1 on pull-down and grows by one on each
     * pull-up, and values above 1 turn an empty reply into "no more data" rather than the empty
     * view.
     */
    private int mPageNum = 1;
    public Context mContext;
    String userId, token;
    SharedPrefUtil sharedPrefUtil;
    IUpdataRedUi iUpdataRedUi;
    /**
     * Each call builds a fresh params object for the given page and hands it to taskData, so the
     * last request's page and credentials are what the base class sees.
     */
    private void getData(int page) {
        mParams = new HomeReBackParams(page, userId,token);
        taskData(mParams, false);
    }

    public static HomeRebackFragment newInstance() {
        Bundle args = new Bundle();
        HomeRebackFragment fragment = new HomeRebackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // userId and token are read once when the view is built, so a later login does not reach
        // requests made by this instance until its view is rebuilt.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter is given mData, the list the base class fills, and gets this fragment as its
        // click listener so taps arrive in onListener.
        mDataAdapter = new HomeReBackAdapter(getActivity(), R.layout.home_re_back_item, mData);
        ((HomeReBackAdapter) mDataAdapter).setiHomeReBack(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Loads as soon as the extras are set up; setUserVisibleHint also refreshes, so a visible
        // tab can load twice.
        autoToRefresh();
    }
    /**
     * 回收详情页面
     * @param reEntity
     */
    @Override
    public void onListener(HomeReEntity reEntity) {
        Intent intent=new Intent(getActivity(),NewHomeReBackActivity.class);
        // Only the order state and a marker extra go to the detail page; the marker's key and
        // value are the same constant.
        intent.putExtra("TAG", reEntity.order_state);
        intent.putExtra(CommonParam.HOME_REBACK, CommonParam.HOME_REBACK);
        startActivity(intent);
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
        // The page is advanced before the request; a failed page is rolled back when the error
        // arrives, but an empty page is not.
        mPageNum = mPageNum + 1;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        rollBackPage();
        // getTag2 carries an HTTP status as an Integer; only 404 and 500 show a specific tip,
        // other codes show nothing, and a missing tag shows the generic no-response tip.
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
            if (result instanceof HomeResult) {
                HomeResult reBackResult = (HomeResult) result;
                if (reBackResult.errcode == 0) {
                    // Badge flags are forwarded only when the page has rows, so an empty page
                    // leaves the tab badges as they were.
                    if (!CommUtil.isEmpty(reBackResult.data.logwarn)) {//如果有数据
                        requestBackOperate(reBackResult.data.logwarn);
                        // iUpdataRedUi must have been set through setiUpdataRedUi before results
                        // arrive, or these calls throw.
                        iUpdataRedUi.bucketsMessage(reBackResult.data.bucketsMessage);
                        iUpdataRedUi.doorRecycleLookUp(reBackResult.data.doorRecycleLookUp);
                        iUpdataRedUi.faultMessage(reBackResult.data.faultMessage);
                        iUpdataRedUi.sysMessage(reBackResult.data.sysMessage);
                    } else {//没有数据
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                        } else {
                            setEmptyView();
                        }
                    }
                } else if (reBackResult.errcode == -100) {
                    rollBackPage();
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    rollBackPage();
                    setEmptyView();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Under a ViewPager this fires each time the tab becomes visible, so the list reloads on
        // every switch to it.
        if (isVisibleToUser) {//相当于Fragment的onResume
            autoToRefresh();
        }
    }

    public void setiUpdataRedUi(IUpdataRedUi iUpdataRedUi) {
        this.iUpdataRedUi = iUpdataRedUi;
    }

    private void rollBackPage() {
        if (mPageNum > 1) {
            mPageNum = mPageNum - 1;
        }
    }
}
