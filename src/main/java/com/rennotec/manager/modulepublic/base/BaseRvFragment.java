/*
 * Runs a paged list screen: a pull-to-refresh layout holding a RecyclerView, plus a placeholder
 * view swapped in when there is no data, a failure or no network. Pull gestures call the
 * onPullDownToRefresh and onPullUpToRefresh hooks, and taskData checks the network before sending
 * the request. Results come back through requestBackOperate, which picks dealPullDown or
 * dealPullUp from the layout's current state, and failures come back through onRequestError.
 * mNoDataView is shared state: it is built lazily, attached in place of the list and nulled on
 * removal so the next call builds a fresh one. mRecyclerView, mDataAdapter and mPullLayout must be
 * set before initExtra runs, because configRv and configPl dereference them.
 */
package com.rennotec.manager.modulepublic.base;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.mivaro.adapter.BaseRvAdapter;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.utils.AndroidLifecycleUtils;
import com.rennotec.manager.modulepublic.base.interf.OnRefreshListener;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.NetworkUtils;
import com.rennotec.manager.modulepublic.utils.ToastUtil;
import com.rennotec.manager.modulepublic.widget.NoDataView;
import com.rennotec.manager.modulepublic.widget.RefreshFooter;
import com.rennotec.manager.modulepublic.widget.RefreshHeader;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvFragment<T> extends BaseFragment implements OnRefreshListener{
    protected PtrClassicFrameLayout mPullLayout;
    protected NoDataView mNoDataView;
    protected LinearLayoutManager mLinearLayoutManager;

    protected  RecyclerView mRecyclerView;

    protected BaseRvAdapter<T> mDataAdapter;            //RV的数据源Adapter
    /**
     * Adapter chain: mDataAdapter holds the items, mWrapper adds header and footer slots, and
     * mAdapter wraps mWrapper for the pull layout; refresh notifications go to the outermost
     * mAdapter.
     */
    protected HeaderAndFooterWrapper mWrapper;
    protected RecyclerAdapterWithHF mAdapter;
    protected IParams mParams;

    /**
     * Gates autoToRefresh; when false, the placeholder retry buttons that go through autoToRefresh
     * do nothing.
     */
    protected boolean authToRefresh = true;
    /**
     * When false, an empty pull-down result skips the placeholder and ends in the normal branch,
     * which switches load-more off because 0 items is less than PAGE_SIZE.
     */
    protected boolean mWhenDataEmptyShowView = true;
    /**
     * When true, requestBackOperate treats a result as a pull-down even if the layout is not
     * refreshing; taskData clears it when offline.
     */
    protected boolean refreshData = false;

    protected List<T> mData = new ArrayList<>();

    /**
     * A page shorter than this means the server has no more items, which ends or disables
     * load-more.
     */
    protected int PAGE_SIZE = 10;

    private RefreshHeader mRefreshHeader;

    /**
     * Routes the pull-down and load-more gestures to the overridable hooks; load-more starts
     * disabled and is only switched on by dealPullDown after a first page arrives.
     */
    private void configPl() {
        mPullLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullDownToRefresh(mPullLayout);
            }
        });
        mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onPullUpToRefresh(mPullLayout);
            }
        });

        mRefreshHeader = new RefreshHeader(getActivity());
        mPullLayout.setHeaderView(mRefreshHeader);
        mPullLayout.addPtrUIHandler(mRefreshHeader);
        mPullLayout.setFooterView(new RefreshFooter());
        mPullLayout.setLoadMoreEnable(false);   //仅当结束刷新操作和下拉刷新操作时才设置为true
    }

    /**
     * mDataAdapter must already exist, since the wrapper chain captures it here once.
     */
    private void configRv() {

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mWrapper = new HeaderAndFooterWrapper(mDataAdapter);
        mAdapter = new RecyclerAdapterWithHF(mWrapper);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);
        // Rescales density after inflation; getActivity() must be non-null at this point.
        setCustomDensity(getActivity(), getActivity().getApplication());
        return view;
    }

    /**
     * 屏幕适配：按360dp的屏幕宽度重新设置density
     */
    private static float sNoncompatDensity;
    /**
     * Hold the original density and font-scaled density, captured once; a density of 0 means not
     * yet captured.
     */
    private static float sNoncompatScaledDensity;

    /**
     * Example: widthPixels 1080 gives targetDensity 3.0 and densityDpi 480; if the original values
     * were 2.75 and 3.025 (font scale 1.1), scaledDensity becomes 3.0 × 1.1 = 3.3, so the user's
     * font scale is kept.
     */
    public static void setCustomDensity(Context context, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        // Captured only on the first call, before the metrics are overwritten, so later calls
        // still divide by the untouched originals.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Re-reads the system scaledDensity after a font-scale change so that the next
                    // call's targetScaledDensity follows the new setting.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // Makes the current screen width equal 360dp, whatever the orientation.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        final int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        // The activity's metrics are overwritten as well as the application's, because resources
        // can be resolved through either.
        final DisplayMetrics activityDisplayMetrics = context.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    @Override
    protected void initExtra() {
        configRv();
        configPl();
        mWhenDataEmptyShowView = true;
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout pullLayout) {
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout pullLayout) {
    }

    /**
     * Detaches the list from any parent first, because Android throws IllegalStateException when a
     * view that already has a parent is added.
     */
    public void addSecurityRecyclerView(){
        if (mRecyclerView.getParent() != null) {
            ((ViewGroup) mRecyclerView.getParent()).removeView(mRecyclerView);
        }
        mPullLayout.addChildView(mRecyclerView);
    }




    /**
     * 无网络时的额外处理
     */
    protected void onErrorExtra() {
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPullLayout == null )return;
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
                // Example: a refresh fails while the list shows 10 items, so they stay and only a
                // toast appears; with 0 items and dealCache false the placeholder is shown.
                if (dealCache() || (mDataAdapter != null && mDataAdapter.getDatas().size() > 0)) {
                    if (AndroidLifecycleUtils.canLoadImage(getActivity())) {
                        ToastUtil.displayToast(R.string.circle_load_error);
                    }
                    return;
                }
                if (isVisible()){
                    showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                    setEmptyView();
                }
            } else if (mPullLayout.isLoadingMore()){
                ToastUtil.displayToast(R.string.circle_load_error);
                // loadMoreComplete(true) keeps more pages available, so the user can pull up again
                // to retry.
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullLayout.loadMoreComplete(true);
                    }
                }, 500);
            } else{

                if(AndroidLifecycleUtils.canLoadImage(getActivity())&&isVisible()){
                    ToastUtil.displayToast(R.string.circle_load_error);
                }


            }
        }


    /**
     * The 150 ms delay lets the layout settle; autoRefresh fires the pull handler, which calls
     * onPullDownToRefresh.
     */
    protected void autoToRefresh() {
        if (authToRefresh && mPullLayout != null) {
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        // A non-null retCode other than "0" shows the abnormal placeholder; a null retCode or a
        // non-BaseResult counts as success.
        if (result instanceof BaseResult) {
            BaseResult children = (BaseResult) result;
            if (children.retCode != null && !children.retCode.equals("0")) {
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
                setEmptyView();
                return;
            }
            // 方法走到这里, 说明返回的code正常
        }
    }


    /**
     * 显示加载缺省页
     *
     * @param type 缺省页类型
     */
    protected void showNoDataView(NoDataView.NoDataType type) {
        // Only builds a placeholder when none exists, so an existing one keeps its earlier type;
        // it is only attached later by setEmptyView.
        if (mNoDataView == null&&getActivity() != null) {
            mNoDataView = new NoDataView(getActivity());
            // Retry removes the placeholder, puts the list back and nulls the field so the next
            // failure builds a fresh one, then refreshes with the spinner.
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNoDataView != null) {
                        mPullLayout.removeView(mNoDataView);
                        addSecurityRecyclerView();
                        mNoDataView = null;
                    }
                    autoToRefresh();
                }
            });

            // 0 means keep the default background.
            if (setBackgroundRes() != 0) {
                mNoDataView.setBackground(setBackgroundRes());
            }
            mNoDataView.setNoDataType(type);
            // Custom text and icon apply only to the no-data type, not to error types.
            if (!TextUtils.isEmpty(getNoDataTv()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.getNoDataTv().setText(getNoDataTv());
            }

            if (getNoDataIv() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.getmNoDataIcon(getNoDataIv());
            }
        }
    }
    /**
     * 显示加载缺省页
     *
     * @param type 缺省页类型
     */
    protected void showNoDataView2(NoDataView.NoDataType type) {
        // Same as showNoDataView, but with no getActivity check, and retry calls getFirstFreshData
        // instead of the spinner refresh.
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(getActivity());
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNoDataView != null) {
                        mPullLayout.removeView(mNoDataView);
                        addSecurityRecyclerView();
                        mNoDataView = null;
                    }
                    getFirstFreshData();
                }
            });

            if (setBackgroundRes() != 0) {
                mNoDataView.setBackground(setBackgroundRes());
            }
            mNoDataView.setNoDataType(type);
            if (!TextUtils.isEmpty(getNoDataTv()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.getNoDataTv().setText(getNoDataTv());
            }

            if (getNoDataIv() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.getmNoDataIcon(getNoDataIv());
            }
        }
    }

    /**
     * Hook used by the second placeholder variant to reload without the pull spinner.
     */
    protected void getFirstFreshData() {

    }

    /**
     * -1 means keep the default no-data icon.
     */
    protected int getNoDataIv() {
        return -1;
    }

    /**
     * Empty means keep the default no-data text.
     */
    protected String getNoDataTv() {
        return "";
    }

    protected int setBackgroundRes() {
        return 0;
    }

    /**
     * Returning true makes a failed refresh keep the current screen and only show a toast, as if
     * items were present.
     */
    protected boolean dealCache() {
        return false;
    }

    /**
     * 暂无数据的时候
     */
    protected void setEmptyView() {
        // Attaches the placeholder, then ends whichever pull state is active so the spinner or
        // footer does not stay running.
        if (mRecyclerView != null) {
            setEmptyView(mRecyclerView);
        }

        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                mPullLayout.loadMoreComplete(true);
            }
        }
    }
    /**
     * 暂无数据的时候
     */
    protected void setEmptyView2() {
        // Same as setEmptyView but goes through the getFirstFreshData variant.
        if (mRecyclerView != null) {
            setEmptyView2(mRecyclerView);
        }

        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                mPullLayout.loadMoreComplete(true);
            }
        }
    }


    protected void setEmptyView(RecyclerView listView) {
            // Expects the list's parent to be a PtrClassicFrameLayout or null.
            PtrClassicFrameLayout pullLayout = (PtrClassicFrameLayout) listView.getParent();
            if (isVisible()){
                // Falls back to a placeholder with no type set when showNoDataView did not build
                // one.
                if (mNoDataView == null) {
                    mNoDataView = new NoDataView(getActivity());
                    mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoToRefresh();
                        }
                    });

                }
                if (pullLayout != null) {
                    // Removes the placeholder from this layout and from any other parent before
                    // adding it, so a repeat call does not add it twice.
                    pullLayout.removeView(mNoDataView);
                    PtrClassicFrameLayout temp = (PtrClassicFrameLayout) mNoDataView.getParent();
                    if (temp != null) {
                        temp.removeView(mNoDataView);
                    }
                    pullLayout.addChildView(mNoDataView);
                }
            }


    }

    protected void setEmptyView2(RecyclerView listView) {
        // Same as setEmptyView, except retry calls getFirstFreshData.
        PtrClassicFrameLayout pullLayout = (PtrClassicFrameLayout) listView.getParent();
        if (isVisible()){
            if (mNoDataView == null) {
                mNoDataView = new NoDataView(getActivity());
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFirstFreshData();
                    }
                });

            }
            if (pullLayout != null) {
                pullLayout.removeView(mNoDataView);
                PtrClassicFrameLayout temp = (PtrClassicFrameLayout) mNoDataView.getParent();
                if (temp != null) {
                    temp.removeView(mNoDataView);
                }
                pullLayout.addChildView(mNoDataView);
            }
        }


    }

    /**
     * 无网络时不进入刷新状态，直接显示缺省页
     * @param params 请求参数
     * @param isPost 为true时调用taskDataParams，否则调用taskDataParam
     */
    protected void taskDataWithOutRefreshing(IParams params, boolean isPost) {
        // The request goes out when the network is available, and also whenever canLoadImage
        // returns false.
        if (!AndroidLifecycleUtils.canLoadImage(getActivity()) || NetworkUtils.isNetAvailable(getActivity())) {
            if (!isPost) {
                taskDataParam(params);
            } else {
                taskDataParams(params);
            }
        } else {
            // Offline: after 500 ms, any old placeholder is dropped so showNoDataView2 builds a
            // new net-error one instead of skipping; onErrorExtra runs at once, even without a
            // layout.
            if (mPullLayout != null){
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mNoDataView != null) {
                            mPullLayout.removeView(mNoDataView);
                            addSecurityRecyclerView();
                            mNoDataView = null;
                        }
                        showNoDataView2(NoDataView.NoDataType.TYPE_NET_ERROR);
                        setEmptyView2();
                    }
                }, 500);
            }
            onErrorExtra();
        }

    }
    /**
     * Like taskDataWithOutRefreshing, but offline handling depends on the pull state: a refresh
     * shows the net-error placeholder, load-more shows a toast, and otherwise nothing happens.
     */
    protected void taskData(IParams params, boolean isPost) {
        if (!AndroidLifecycleUtils.canLoadImage(getActivity()) || NetworkUtils.isNetAvailable(getActivity())) {
            if (!isPost) {
                taskDataParam(params);
            } else {
                taskDataParams(params);
            }
        } else {
            // Cleared so that a later result is not treated as a pull-down.
            refreshData = false;

            if (mPullLayout != null) {
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    if (dealCache() || (mDataAdapter != null && mDataAdapter.getDatas().size() > 0)) {
                        ToastUtil.displayToast(R.string.circle_network_error);
                        return;
                    }
                    if (isVisible())
                        mPullLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                                setEmptyView();
                            }
                        }, 500);
                } else if (mPullLayout.isLoadingMore()) {
                    ToastUtil.displayToast(R.string.circle_network_error);
                    mPullLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullLayout.loadMoreComplete(true);
                        }
                    }, 500);
                }
            }
        }

    }

    protected void requestBackOperate(List<T> result) {
        // mPullLayout must be non-null. The two checks are independent, so with refreshData true
        // during load-more, both handlers run on the same result.
        if (mPullLayout.isRefreshing() || refreshData) {
            dealPullDown(result);
        }

        if (mPullLayout.isLoadingMore()) {
            dealPullUp(result);
        }
    }


    /**
     * Replaces the list with the first page, then either shows the no-data placeholder or restores
     * the list and decides whether load-more stays open.
     */
    protected void dealPullDown(List<T> result) {
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        mDataAdapter.clear();
        mDataAdapter.addAll(result);

        if (CommUtil.isEmpty(result) && mWhenDataEmptyShowView) {
            mAdapter.notifyDataSetChanged();
            if (isVisible()){
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }


        } else {
            if (mNoDataView != null) {
                mPullLayout.removeView(mNoDataView);
                addSecurityRecyclerView();
                mNoDataView = null;
            }
            // Enabled here first so the page-size check below runs.
            mPullLayout.setLoadMoreEnable(true);

            if (mPullLayout.isLoadMoreEnable()) {
                // Example with PAGE_SIZE 10: 10 items keep load-more open; 7 items with 7 in the
                // adapter disable it.
                if (result.size() < PAGE_SIZE) {
                    if (mDataAdapter != null && mDataAdapter.getDatas().size() > PAGE_SIZE) {
                        mPullLayout.loadMoreComplete(false);
                    } else {
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    mPullLayout.loadMoreComplete(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page. Example with PAGE_SIZE 10: the list holds 20 and 4 arrive, giving 24 > 10,
     * so loadMoreComplete(false) marks the end; if the total is 10 or fewer, load-more is switched
     * off.
     */
    protected void dealPullUp(List<T> result) {
        if (result != null) {
            mDataAdapter.addAll(result);
            if (!CommUtil.isEmpty(result)) {
                mAdapter.notifyDataSetChanged();
            }
            if (null != mPullLayout) {
                if (result.size() < PAGE_SIZE) {
                    if (mDataAdapter != null && mDataAdapter.getDatas().size() > PAGE_SIZE) {
                        mPullLayout.loadMoreComplete(false);
                    } else {
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    mPullLayout.loadMoreComplete(true);
                }
            }
        } else {
            // A null page ends load-more without touching the list.
            if (null != mPullLayout){
                mPullLayout.loadMoreComplete(false);
            }
        }
    }
}
