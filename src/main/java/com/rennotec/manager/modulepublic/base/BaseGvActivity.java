/*
 * Base activity for a grid screen inside a pull-to-refresh layout that loads data page by page.
 * After the layout is bound, initExtra attaches the adapter and forwards pull-down and pull-up
 * gestures to onPullDownToRefresh and onPullUpToRefresh, with load-more off at first. A subclass
 * starts requests through taskData and passes each result list to requestBackOperate, which
 * replaces or appends rows depending on the layout's current state. Empty results, failed requests
 * and lost network swap a NoDataView into the pull layout in place of the grid, and a later
 * non-empty refresh puts the grid back.
 */
package com.rennotec.manager.modulepublic.base;

import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.mivaro.adapter.BaseSimpleAdapter;
import com.mivaro.utils.AndroidLifecycleUtils;
import com.rennotec.manager.modulepublic.base.interf.OnRefreshListener;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.NetworkUtils;
import com.rennotec.manager.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 纵向网格
 */
public abstract class BaseGvActivity<T> extends BaseNmActivity implements OnRefreshListener {
    /**
     * 纵向网格
     */
    protected GridViewWithHeaderAndFooter mGridView;
    /**
     * 纵向网格适配器
     */
    protected BaseSimpleAdapter<T> mAdapter;
    /**
     * 下拉刷新、上拉加载
     */
    protected PtrClassicFrameLayout mPullLayout;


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
     * 在设置数据为空时,是否加载空布局
     */
    protected boolean mWhenDataEmptyShowView = true;
    /**
     * 默认10条
     */
    protected int PAGE_SIZE = 10;
    protected List<T> mData = new ArrayList<>();

    /**
     * Each part is set up only if its view is already assigned, so a subclass must assign the
     * views before this runs, for example in initPre, which onCreate calls just before it.
     */
    @Override
    protected void initExtra() {
        if (mGridView != null) {
            configGv();
        }
        if (mPullLayout != null) {
            configPl();
        }
        mWhenDataEmptyShowView = true;
    }

    private void configGv() {
        mGridView.setAdapter(mAdapter);
    }

    private void configPl() {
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

        // Load-more starts off, and dealPullDown turns it on only after a refresh returns a full
        // page. Any exception from this call is printed and ignored so that setup still finishes.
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
        // The refresh is posted with a 150 ms delay, so it runs after the current setup code
        // returns. With authToRefresh false nothing is triggered, and the subclass must request
        // data itself.
        if (authToRefresh) {
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.autoRefresh(true);//实现自动刷新
                }
            }, 150);
        }
    }

    /**
     * 事件处理:下拉刷新
     *
     * @param data 数据源
     */
    protected void dealPullDown(List<T> data) {
        // A refresh replaces the rows: the adapter is cleared before the new rows are added.
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        mAdapter.clear();
        mAdapter.addAll(data);

        // With mWhenDataEmptyShowView false, an empty list falls to the else branch instead. That
        // branch turns load-more off, because 0 is below PAGE_SIZE.
        if (CommUtil.isEmpty(data) && mWhenDataEmptyShowView) {
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        } else {
            // A no-data view left by an earlier empty or failed load is replaced by the grid
            // again. The field is cleared so the next empty result builds a new view.
            if (mNoDataView != null) {
                mPullLayout.removeView(mNoDataView);
                mPullLayout.addChildView(mGridView);
                mNoDataView = null;
            }
            // Load-more is enabled only for a full page. With PAGE_SIZE 10, a 10-row result
            // enables it and a 9-row result disables it as the last page.
            mPullLayout.setLoadMoreEnable(data.size() >= PAGE_SIZE);
            if (mPullLayout.isLoadMoreEnable()) {
                mPullLayout.loadMoreComplete(data.size() >= PAGE_SIZE);
            }
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 事件处理:上拉加载
     *
     * @param data 数据源
     */
    protected void dealPullUp(List<T> data) {
        // Rows are appended to the existing ones. The footer is told more may follow only when
        // this page was full, so a short or empty page ends paging.
        mAdapter.addAll(data);
        if (!CommUtil.isEmpty(data)) {
            mAdapter.notifyDataSetChanged();
        }
        if (mPullLayout != null) {
            mPullLayout.loadMoreComplete(data.size() >= PAGE_SIZE);
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        // The spinner is ended and the network-error view is shown whatever the layout was doing,
        // including during a load-more.
        super.onRequestError(volleyError);
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        if (AndroidLifecycleUtils.canLoadImage(this)) {
            showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
            setEmptyView();
        }
    }

    /**
     * 额外事件处理:单独实现
     */
    protected void onErrorExtra() {
    }

    /**
     * 事件处理:请求响应结果后处理
     *
     * @param data 请求结果
     */
    protected void requestBackOperate(List<T> data) {
        // The two checks are independent, so the path depends on the pull layout's state when the
        // response arrives. A response that arrives while neither is running is dropped.
        if (mPullLayout.isRefreshing()) {
            dealPullDown(data);
        }
        if (mPullLayout.isLoadingMore()) {
            dealPullUp(data);
        }
    }

    /**
     * 事件处理:加载空布局
     */
    protected void setEmptyView() {
        // The no-data view is attached to the grid's parent, then whichever pull operation is
        // still running is finished. For a load-more, the footer is re-enabled.
        if (mGridView != null) {
            setEmptyView(mGridView, mNoDataView);
        }
        if (mPullLayout == null) {

        } else if (mPullLayout.isRefreshing()) {
            mPullLayout.refreshComplete();
        } else if (mPullLayout.isLoadingMore()) {
            mPullLayout.setLoadMoreEnable(true);
        }
    }

    /**
     * 事件处理:显示没有数据布局
     */
    protected void showNoDataView(NoDataView.NoDataType mode) {
        // A view is created only when the field is empty, and its type is set only then. An
        // existing view keeps its type until dealPullDown clears the field.
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(this);
            mNoDataView.setNoDataType(mode);
        }
    }

    /**
     * 事件处理:加载空布局
     *
     * @param listView 纵向网格
     * @param nodataTV 默认无数据显示界面
     */
    protected void setEmptyView(GridViewWithHeaderAndFooter listView, NoDataView nodataTV) {
        // The grid's parent is taken to be the pull layout. Removing the view before adding it
        // keeps it from being attached twice when this runs again. A view created here because
        // nodataTV is null is not stored in mNoDataView.
        PtrClassicFrameLayout mPullLayout = (PtrClassicFrameLayout) listView.getParent();//获取下拉布局
        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(this);
        if (canLoadImage) {
            if (nodataTV == null) {//不存在
                nodataTV = new NoDataView(this);
            }
            if (mPullLayout != null && mPullLayout instanceof ViewGroup) {
                mPullLayout.removeView(nodataTV);
                mPullLayout.addChildView(nodataTV);
            }
        }
    }

    // =============================================================================================
    // ==============================检查网络处理请求、空布局、错误布局################################
    // =============================================================================================

    /**
     * 请求数据:不需要附带数据
     */
    protected void taskData(boolean perform) {
        // perform chooses taskDataParams over taskDataParam, and both receive mParams. Without
        // network no request is made: the refresh is ended, the network-error view is shown, and
        // onErrorExtra lets the subclass react.
        if (NetworkUtils.isNetAvailable(this)) {
            if (!perform) {
                taskDataParam(mParams);
            } else {
                taskDataParams(mParams);
            }
        } else {
            if (mPullLayout != null) {
                mPullLayout.refreshComplete();
            }
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                setEmptyView();
            }
            onErrorExtra();
        }

    }
}
