/*
 * Base activity for a paged list in a RecyclerView inside a pull-to-refresh layout. initExtra
 * builds the adapter chain, wrapping the data adapter for header and footer support and then again
 * for the pull layout. It also forwards pull gestures to onPullDownToRefresh and onPullUpToRefresh
 * and installs a custom header and footer. Requests start through taskData, and result lists come
 * back through requestBackOperate, which replaces or appends rows according to the layout state or
 * forceRefresh. Errors and lost network show a toast when rows are on screen or otherwise swap in
 * a NoDataView whose button refreshes again; empty results and non-zero server codes use the
 * NoDataView path.
 */
package com.rennotec.manager.modulepublic.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.rennotec.manager.modulepublic.utils.LogUtil;
import com.rennotec.manager.modulepublic.utils.NetworkUtils;
import com.rennotec.manager.modulepublic.widget.NoDataView;
import com.rennotec.manager.modulepublic.widget.RefreshFooter;
import com.rennotec.manager.modulepublic.widget.RefreshHeader;
import com.rennotec.manager.modulepublic.widget.ToastU;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 基类
 */
public abstract class BaseRvActivity<T> extends BaseNmActivity implements OnRefreshListener {
    /**
     * Adapter
     */
    protected RecyclerAdapterWithHF mAdapter;
    /**
     * 数据源适配器
     */
    protected BaseRvAdapter<T> mDataAdapter;
    /**
     * Wrapper
     */
    protected HeaderAndFooterWrapper mWrapper;
    /**
     * LayoutManager
     */
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * 列表
     */
    protected RecyclerView mRecyclerView;
    /**
     * 下拉刷新、上拉加载
     */
    protected PtrClassicFrameLayout mPullLayout;
    /**
     * 刷新顶部
     */
    protected RefreshHeader mRefreshHeader;

    /**
     * 为true时才加载空布局
     */
    protected boolean isFirst = true;
    /**
     * 是否允许自动刷新
     */
    protected boolean authToRefresh = true;
    /**
     * 请求参数
     */
    protected IParams mParams;
    /**
     * 数据源为空时,显示的布局
     */
    protected NoDataView mNoDataView;
    /**
     * 完全刷新列表
     */
    protected boolean forceRefresh = false;
    /**
     * 在设置数据为空时,是否加载空布局
     */
    protected boolean mWhenDataEmptyShowView = true;
    /**
     * 是否需要更多
     */
    protected boolean mNeedLoadMore = true;
    /**
     * 默认每页条数
     */
    protected int PAGE_SIZE = 10;
    protected List<T> mData = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Each part is configured only if its view is assigned before this runs, for example in
     * initPre.
     */
    @Override
    protected void initExtra() {
        if (mRecyclerView != null) {
            configRv();
        }
        if (mPullLayout != null) {
            configPl();
        }
        mWhenDataEmptyShowView = true;
    }

    private void configRv() {
        // A subclass can supply mLayoutManager beforehand, and otherwise a vertical
        // LinearLayoutManager is used. mDataAdapter must already be set, because it is wrapped
        // here. Changes to the rows are then announced through the outer mAdapter.
        RecyclerView.LayoutManager llm = mLayoutManager != null ? mLayoutManager : new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mWrapper = new HeaderAndFooterWrapper<T>(mDataAdapter);
        mAdapter = new RecyclerAdapterWithHF(mWrapper);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 配置下拉刷新、上拉加载
     */
    protected void configPl() {
        // Each gesture is forwarded to its listener method together with the pull layout.
        mPullLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullDownToRefresh(mPullLayout);
            }
        });
        /**
         * 加载更多接口
         */
        mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onPullUpToRefresh(mPullLayout);
            }
        });
        // header
        mRefreshHeader = new RefreshHeader(this);
        mPullLayout.setHeaderView(mRefreshHeader);
        // The header is also registered as a UI handler, so it receives the pull-state callbacks
        // that drive its display.
        mPullLayout.addPtrUIHandler(mRefreshHeader);

        // footer
        mPullLayout.setFooterView(new RefreshFooter());
        // Load-more starts off until a refresh turns it on. Any exception from this call is
        // printed and ignored.
        try {
            mPullLayout.setLoadMoreEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入页面自动执行刷新请求
     */
    protected void autoToRefresh() {
        // When the pull layout is not assigned, the call is only logged and ignored.
        if (mPullLayout == null) {
            LogUtil.info("AsyncD", mPullLayout + "");
            return;
        }
        if (authToRefresh) {
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 150 ms after posting, so the refresh starts after the calling code has
                    // returned.
                    mPullLayout.autoRefresh(true);//实现自动刷新
                }
            }, 150);
        }
    }

    /**
     * 强制刷新请求
     */
    protected void forceToRefresh() {
    }

    /**
     * 处理数据:下拉刷新
     *
     * @param data 数据源
     */
    protected void dealPullDown(List<T> data) {
        // A refresh replaces the rows: the data adapter is cleared before the new rows are added.
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        mDataAdapter.clear();
        mDataAdapter.addAll(data);

        if (CommUtil.isEmpty(data) && mWhenDataEmptyShowView) {
            // The outer adapter is notified first, so the cleared rows disappear even when the
            // no-data view cannot be shown.
            mAdapter.notifyDataSetChanged();
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        } else {
            // A no-data view from an earlier empty or failed load is swapped back for the list.
            // The field is cleared so the next empty state builds a new view.
            if (mNoDataView != null) {//重置空布局
                mPullLayout.removeView(mNoDataView);
                mPullLayout.addChildView(mRecyclerView);
                mNoDataView = null;//置空
            }

            // With mNeedLoadMore false, load-more keeps its current state, which after configPl is
            // off.
            if (mNeedLoadMore) {
                mPullLayout.setLoadMoreEnable(true);//加载更多
            }
            if (mPullLayout.isLoadMoreEnable()) {
                // With PAGE_SIZE 10, a 10-row refresh keeps load-more with more pages expected. A
                // 6-row refresh turns load-more off unless the adapter reports more than 10 rows.
                if (data.size() < PAGE_SIZE) {//不够一页时显示没有更多内容
                    if (mDataAdapter != null && mDataAdapter.getDatas().size() > PAGE_SIZE) {
                        //没有更多数据，但已超过一页，保留加载更多
                        mPullLayout.loadMoreComplete(false);
                    } else {
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    //有更多
                    mPullLayout.loadMoreComplete(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理数据:上拉加载
     *
     * @param data 数据源
     */
    protected void dealPullUp(List<T> data) {
        // A null page adds nothing, and the footer reports that no more data exists.
        if (data != null) {
            mDataAdapter.addAll(data);
            if (!CommUtil.isEmpty(data)) {
                mAdapter.notifyDataSetChanged();
            }
            if (mPullLayout != null) {
                // With PAGE_SIZE 10, a first page of 10 followed by 4 rows leaves 14, so the
                // footer stays but reports no more. A first page of 10 followed by 0 rows leaves
                // 10, which is not above 10, so load-more is turned off.
                if (data.size() < PAGE_SIZE) {//不够一页时显示没有更多内容
                    if (mDataAdapter != null && mDataAdapter.getDatas().size() > PAGE_SIZE) {
                        //没有更多数据，但已超过一页，保留加载更多
                        mPullLayout.loadMoreComplete(false);
                    } else {
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    //有更多
                    mPullLayout.loadMoreComplete(true);
                }
            }
        } else {
            if (mPullLayout != null) {
                mPullLayout.loadMoreComplete(false);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // An error with a null getTag2 gets only the superclass handling and leaves the list state
        // unchanged.
        if (volleyError.getTag2() == null) {
            return;
        }
        if (mPullLayout == null) {

        } else if (mPullLayout.isRefreshing()) {
            // A failed refresh ends the spinner and goes through loadNoneView, which shows a toast
            // if rows remain and otherwise the load-fail view. A failed load-more shows a toast
            // and, after 500 ms, marks the footer as having more so the user can pull again.
            mPullLayout.refreshComplete();
            loadNoneView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
        } else if (mPullLayout.isLoadingMore()) {
            ToastU.showShort(this, getString(R.string.circle_load_error));
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.loadMoreComplete(true);
                }
            }, 500);
        } else {
            AndroidLifecycleUtils.canLoadImage(this);
        }
    }

    /**
     * 网络请求失败,额外处理,单独处理,子类覆写
     */
    protected void onErrorExtra() {

    }

    /**
     * 处理请求响应结果后
     *
     * @param data 请求结果
     */
    protected void requestBackOperate(List<T> data) {
        // forceRefresh makes the next response replace the list even when no pull-down is running.
        // It is reset afterwards, so it affects one response only.
        if (mPullLayout.isRefreshing() || forceRefresh) {
            dealPullDown(data);
            forceRefresh = false;//重置
        }

        // This check runs separately, so a response that arrives while neither refreshing nor
        // loading more, and is not forced, is dropped.
        if (mPullLayout.isLoadingMore()) {
            dealPullUp(data);
        }
    }

    /**
     * 设置数据
     */
    protected void handleData(List<T> datas) {
        if (datas != null) {
            mDataAdapter.clear();
            mDataAdapter.addAll(datas);
            // The adapter is notified for every list, so an empty list also clears the rows on
            // screen.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载空布局,状态统一
     */
    protected void loadNoneView(NoDataView.NoDataType mode) {
        // Rows already on screen are kept when a load fails. Only the load-fail and network-error
        // types show a toast; other types do nothing while rows exist.
        if (mDataAdapter != null && mDataAdapter.getDatas().size() > 0) {
            if (mode == NoDataView.NoDataType.TYPE_LOAD_FAIL) {
                ToastU.showShort(this, getString(R.string.circle_load_error));
            } else if (mode == NoDataView.NoDataType.TYPE_NET_ERROR) {
                ToastU.showShort(this, getString(R.string.circle_network_error));
            }
        } else {
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(mode);
                setEmptyView();
            }
        }
    }

    /**
     * 加载空布局
     */
    protected void setEmptyView() {
        // The view is attached only while isFirst is true. Afterwards only the running pull state
        // is finished and the hook runs.
        if (mRecyclerView != null && isFirst && mPullLayout != null) {
            setEmptyView(mRecyclerView);
        }
        if (mPullLayout == null) {

        } else if (mPullLayout.isRefreshing()) {
            mPullLayout.refreshComplete();
        } else if (mPullLayout.isLoadingMore()) {
            // For a load-more, the footer is re-enabled and marked as having more, so paging can
            // be retried.
            mPullLayout.setLoadMoreEnable(true);
            mPullLayout.loadMoreComplete(true);
        }

        onRequestErrorExtra();//额外扩展
    }

    /**
     * 额外扩展
     */
    protected void onRequestErrorExtra() {

    }

    /**
     * 空布局提示文字
     */
    protected String getNoDataTv() {
        // Subclasses override this; an empty result keeps the view's default text.
        return "";
    }

    /**
     * 空布局图标
     *
     * @return -1 表示不更改图标
     */
    protected int getNoDataIv() {
        // Subclasses override this to give an icon resource for the no-data state.
        return -1;
    }

    /**
     * 显示没有数据布局
     */
    protected void showNoDataView(NoDataView.NoDataType mode) {
        showNoDataView(mode, getNoDataTv());//提示文字
    }

    /**
     * 显示没有数据布局
     *
     * @param mode    出错模式
     * @param message 提示文字
     */
    protected void showNoDataView(NoDataView.NoDataType mode, String message) {
        // Nothing is built while the pull layout is missing, since the view would have nowhere to
        // be attached.
        if (mPullLayout == null) {
            return;
        }
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(this);
            // The view is built once and reused, with its mode updated on each call. Its button
            // starts a delayed automatic refresh and calls forceToRefresh, which subclasses can
            // override.
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoToRefresh();
                    forceToRefresh();
                }
            });
        }
        mNoDataView.setNoDataType(mode);
        // The custom icon and text apply only to TYPE_NO_DATA, and other modes keep their own
        // look. A return of -1 from getNoDataIv, or an empty message, keeps the defaults.
        if (getNoDataIv() != -1) {
            //只有没有数据页面才更改图标
            if (NoDataView.NoDataType.TYPE_NO_DATA.equals(mode)) {
                mNoDataView.getmNoDataIcon(getNoDataIv());//需要更改图标
            }
        }
        if (!TextUtils.isEmpty(message)) {
            if (NoDataView.NoDataType.TYPE_NO_DATA.equals(mode)) {
                mNoDataView.getNoDataTv().setText(message);//更改提示文字
            }
        }

    }

    /**
     * 加载空布局
     */
    protected void setEmptyView(RecyclerView listView) {
        // The RecyclerView's parent is taken as the pull layout, and this local variable shadows
        // the field. Removing the view before adding it keeps it from being attached twice when
        // this repeats.
        PtrClassicFrameLayout mPullLayout = (PtrClassicFrameLayout) listView.getParent();//获取下拉布局
        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(this);
        if (canLoadImage) {
            // If showNoDataView did not build the view, one is made here, and its button only
            // calls autoToRefresh.
            if (mNoDataView == null) {//不存在
                mNoDataView = new NoDataView(this);
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoToRefresh();
                    }
                });
            }
            if (mPullLayout != null && mPullLayout instanceof ViewGroup) {
                mPullLayout.removeView(mNoDataView);
                mPullLayout.addChildView(mNoDataView);
            }
        }
    }

    /**
     * 加载空布局2
     */
    protected void setEmptyView2() {
        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(this);
        if (canLoadImage) {
            if (mNoDataView == null) {//不存在
                mNoDataView = new NoDataView(this);
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoToRefresh();
                    }
                });
            }

            if (mPullLayout != null) {
                //移除所有子布局,只显示空布局
                mPullLayout.removeAllViews();
                mPullLayout.addChildView(mNoDataView);
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                } else if (mPullLayout.isLoadingMore()) {
                    mPullLayout.setLoadMoreEnable(true);
                }
            }
        }
    }

    // =============================================================================================
    // ==============================检查网络处理请求、空布局、错误布局################################
    // =============================================================================================

    /**
     * 请求数据:不需要附带数据
     */
    protected void taskData(IParams paramsT, boolean perform) {
        // perform chooses taskDataParams over taskDataParam, and both receive paramsT.
        if (NetworkUtils.isNetAvailable(this)) {
            if (!perform) {
                taskDataParam(paramsT);
            } else {
                taskDataParams(paramsT);
            }
        } else {
            // Without network, an ongoing refresh ends and goes through loadNoneView with the
            // network-error type. An ongoing load-more shows a toast and resets its footer after
            // 500 ms. onErrorExtra runs in every offline case.
            if (mPullLayout == null) {

            } else if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
                loadNoneView(NoDataView.NoDataType.TYPE_NET_ERROR);
            } else if (mPullLayout.isLoadingMore()) {
                ToastU.showShort(this, getString(R.string.circle_network_error));
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullLayout.loadMoreComplete(true);
                    }
                }, 500);
            }

            onErrorExtra();//没有网络时额外处理
        }
    }

    /**
     * 请求结果码非0时显示系统异常布局
     */
    @Override
    public void resolveResultData(IResult result) {
        //服务器错误
        if (result instanceof BaseResult) {
            // Any non-null retCode other than "0" shows the system-abnormal view through
            // setEmptyView, whether or not rows are on screen. A null retCode, or a result that is
            // not a BaseResult, changes nothing here.
            if (((BaseResult) result).retCode != null && !((BaseResult) result).retCode.equals("0")) {
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL, getString(R.string.circle_system_abnormal));
                setEmptyView();
            }
        }
    }
}
