// Stand-in for the cube pull-to-refresh library's PtrFrameLayout (com.chanven.lib.cptr): a
// FrameLayout around a list that refreshes when pulled down at the top (or on autoRefresh) through
// its PtrDefaultHandler, keeps its header views (PtrUIHandler) told, and asks its
// OnLoadMoreListener for the next page when pulled up at the end or when the footer is tapped.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.indicator.PtrIndicator;
import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends FrameLayout {
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private byte mStatus = PTR_STATUS_INIT;
    private PtrDefaultHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private View mHeaderView;
    private float mDownY;

    private OnLoadMoreListener mOnLoadMoreListener;
    private ILoadMoreViewFactory mLoadMoreViewFactory;
    private ILoadMoreViewFactory.ILoadMoreView mLoadMoreView;
    /** The footer, when the content takes none and it sits at this layout's bottom. */
    private View mFrameFooter;
    private boolean mLoadMoreEnable;
    private boolean mHasMore = true;
    private boolean mLoadingMore;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Puts a content view (the list, or a placeholder for it) in place of the current one. */
    public void addChildView(View child) {
        if (child.getParent() != this) {
            removeView(getContentView());
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int getOffsetToRefresh() {
        int height = mHeaderView != null ? mHeaderView.getHeight() : 0;
        // Uses the header height itself, or 60dp before the header is laid out; the library scales
        // the header height by a settable ratio.
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** The refresh starts when the pull is released, not while pulling. */
    public boolean isPullToRefresh() {
        // Fixed at false here; in the library this is a settable flag that is false unless
        // changed.
        return false;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    public void autoRefresh(boolean atOnce) {
        // atOnce is ignored: the content jumps to the refresh offset and the refresh starts at
        // once, where the library scrolls the header in first unless atOnce is true.
        if (mStatus == PTR_STATUS_INIT) {
            prepare();
            startRefresh();
        }
    }

    public void refreshComplete() {
        if (mStatus == PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_COMPLETE;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshComplete(this);
            }
        }
        // The header goes back in one step, without the library's scroll-back animation or its
        // minimum loading time.
        if (mStatus != PTR_STATUS_INIT) {
            reset();
        }
    }

    private void prepare() {
        mStatus = PTR_STATUS_PREPARE;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        moveTo(getOffsetToRefresh());
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        moveTo(0);
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIReset(this);
        }
    }

    /** Moves the content down by pos pixels, with the header just above it. */
    private void moveTo(int pos) {
        mIndicator.setCurrentPos(pos);
        place();
    }

    private void place() {
        int pos = mStatus == PTR_STATUS_LOADING ? getOffsetToRefresh() : mIndicator.getCurrentPosY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == mHeaderView ? pos - child.getHeight() : pos);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    /** The topmost view that is not the header: the list, or the placeholder shown instead. */
    private View getContentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFrameFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && mDownY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Load more starts only on a release after an upward swipe with the content at its
            // end, or on a footer tap; the library starts it as the list is scrolled to its last
            // item.
            View content = getContentView();
            if (content != null && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && mStatus == PTR_STATUS_INIT
                && mPtrHandler != null && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView)) {
            prepare();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mStatus != PTR_STATUS_PREPARE) {
            return super.onTouchEvent(ev);
        }
        // the content follows the finger at half its speed
        int pos = (int) Math.max(0, (ev.getY() - mDownY) / 2);
        // pos is the pull halved; the library divides it by a settable resistance instead.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveTo(pos);
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIPositionChange(this, true, mStatus, mIndicator);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pos >= getOffsetToRefresh()) {
            startRefresh();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            reset();
        }
        return true;
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setFooterView(ILoadMoreViewFactory factory) {
        mLoadMoreViewFactory = factory;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (enable && mLoadMoreView == null) {
            mLoadMoreView = mLoadMoreViewFactory != null ? mLoadMoreViewFactory.madeLoadMoreView() : new DefaultLoadMoreView();
            mLoadMoreView.init(new FooterAdder(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
        if (mLoadMoreView != null) {
            mLoadMoreView.setFooterVisibility(enable);
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** Asks the listener for the next page, unless one is on its way or there is none. */
    public void loadMore() {
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mStatus != PTR_STATUS_INIT) {
            return;
        }
        mLoadingMore = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.showLoading();
        }
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.loadMore();
        }
    }

    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        if (mLoadMoreView != null) {
            if (hasMore) {
                mLoadMoreView.showNormal();
            } else {
                mLoadMoreView.showNomore();
            }
        }
    }

    public void setNoMoreData() {
        loadMoreComplete(false);
    }

    /** Adds footers to the end of the list: a RecyclerView's wrapping adapter, a ListView, or else this layout's bottom. */
    private class FooterAdder implements ILoadMoreViewFactory.FootViewAdder {
        @Override
        public View addFootView(int layoutId) {
            View content = getContentView();
            ViewGroup parent = content instanceof RecyclerView || content instanceof ListView ? (ViewGroup) content : PtrFrameLayout.this;
            return addFootView(LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
        }

        @Override
        public View addFootView(View view) {
            View content = getContentView();
            if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() instanceof HeaderAndFooterWrapper) {
                HeaderAndFooterWrapper adapter = (HeaderAndFooterWrapper) ((RecyclerView) content).getAdapter();
                adapter.addFootView(view);
                adapter.notifyDataSetChanged();
            } else if (content instanceof ListView) {
                ((ListView) content).addFooterView(view);
            } else {
                mFrameFooter = view;
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            return view;
        }
    }

    /** The footer used when no factory is set: one line of text that can be tapped to load more. */
    private class DefaultLoadMoreView implements ILoadMoreViewFactory.ILoadMoreView {
        private TextView mText;

        /**
         * The library's default footer is inflated from a layout with a progress bar; here it is a
         * single TextView.
         */
        @Override
        public void init(ILoadMoreViewFactory.FootViewAdder footViewHolder, OnClickListener onClickLoadMoreListener) {
            mText = new TextView(getContext());
            mText.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mText.setPadding(0, padding, 0, padding);
            mText.setOnClickListener(onClickLoadMoreListener);
            footViewHolder.addFootView(mText);
            showNormal();
        }

        @Override
        public void showNormal() {
            mText.setText("点击加载更多");
        }

        @Override
        public void showNomore() {
            mText.setText("没有更多了");
        }

        @Override
        public void showLoading() {
            mText.setText("正在加载...");
        }

        @Override
        public void showFail(Exception exception) {
            mText.setText("加载失败，点击重试");
        }

        @Override
        public void setFooterVisibility(boolean visible) {
            mText.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
