// Stand-in for the Android support library's RecyclerView: a vertical list (or grid, with a
// GridLayoutManager's span count) holding one view per item of its adapter. After setAdapter or a
// notify call, the next layout pass makes or reuses a ViewHolder per item (reused by view type)
// and binds it. Item decorations add space and draw; the list scrolls by drag or scrollToPosition.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onItemRangeRemoved(position, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The item's position in the adapter; NO_POSITION once its item is removed or the data set
         * changed, until the next layout binds it again.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        /**
         * This stand-in keeps no flag for it: a holder is rebound whenever its row is laid out.
         */
        public final void setIsRecyclable(boolean recyclable) {
        }
    }

    /**
     * Lays the items out top to bottom, spans() to a row.
     */
    public abstract static class LayoutManager {
        int spans() {
            return 1;
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final State mState = new State();
    private final int mTouchSlop;
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private boolean mDataChanged;
    private int mPendingScrollPosition = NO_POSITION;
    private int mContentHeight;
    private float mLastY;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            for (ViewHolder holder : mHolders) {
                holder.mPosition = NO_POSITION;
            }
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (ViewHolder holder : mHolders) {
                if (holder.mPosition >= positionStart + itemCount) {
                    holder.mPosition -= itemCount;
                } else if (holder.mPosition >= positionStart) {
                    holder.mPosition = NO_POSITION;
                }
            }
            dataChanged();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        dataChanged();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    /**
     * The position the child had at the last layout: children are kept in item order.
     */
    public int getChildLayoutPosition(View child) {
        return indexOfChild(child);
    }

    /**
     * Scrolls so the item is at the top (or as near as the list allows), after the next layout.
     */
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    public void smoothScrollToPosition(int position) {
        // This stub jumps straight to the position, while the support library animates the scroll.
        scrollToPosition(position);
    }

    public void smoothScrollBy(int dx, int dy) {
        // This stub moves at once, while the support library animates the scroll.
        scrollBy(dx, dy);
    }

    private void dataChanged() {
        mDataChanged = true;
        requestLayout();
    }

    /**
     * One bound holder per item, in order; earlier holders are reused for items of their type.
     */
    private void bindAll() {
        Map<Integer, LinkedList<ViewHolder>> spare = new HashMap<>();
        for (ViewHolder holder : mHolders) {
            if (!spare.containsKey(holder.mItemViewType)) {
                spare.put(holder.mItemViewType, new LinkedList<ViewHolder>());
            }
            spare.get(holder.mItemViewType).add(holder);
        }
        removeAllViewsInLayout();
        mHolders.clear();
        int count = mAdapter != null ? mAdapter.getItemCount() : 0;
        // Every item gets a bound view on each pass, not only those on screen as in the support
        // library, so onBindViewHolder runs for all positions after any notify.
        for (int position = 0; position < count; position++) {
            int type = mAdapter.getItemViewType(position);
            LinkedList<ViewHolder> free = spare.get(type);
            ViewHolder holder = free != null && !free.isEmpty() ? free.removeFirst() : mAdapter.onCreateViewHolder(this, type);
            holder.mItemViewType = type;
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            mHolders.add(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            addViewInLayout(holder.itemView, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
    }

    /**
     * Space the decorations ask for around this child.
     */
    private Rect insets(View child) {
        Rect insets = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decor : mDecorations) {
            decor.getItemOffsets(one, child, this, mState);
            insets.left += one.left;
            insets.top += one.top;
            insets.right += one.right;
            insets.bottom += one.bottom;
        }
        return insets;
    }

    private int spans() {
        // Without a layout manager this stub still lays items out in one column; the support
        // library skips layout and shows no items.
        return mLayout != null ? mLayout.spans() : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            mDataChanged = false;
            bindAll();
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int spans = spans();
        int cellSpec = MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()) / spans, MeasureSpec.EXACTLY);
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect insets = insets(child);
            child.measure(getChildMeasureSpec(cellSpec, lp.leftMargin + lp.rightMargin + insets.left + insets.right, lp.width),
                    lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom);
            if (i % spans == spans - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        mContentHeight = height;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int spans = spans();
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / spans;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect insets = insets(child);
            int childLeft = getPaddingLeft() + (i % spans) * cellWidth + lp.leftMargin + insets.left;
            int childTop = top + lp.topMargin + insets.top;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom);
            if (i % spans == spans - 1 || i == getChildCount() - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
        if (mPendingScrollPosition >= 0 && mPendingScrollPosition < getChildCount()) {
            scrollTo(0, getChildAt(mPendingScrollPosition).getTop() - getPaddingTop());
        } else {
            scrollTo(0, getScrollY());
        }
        mPendingScrollPosition = NO_POSITION;
    }

    /**
     * Keeps the scroll within the list's content.
     */
    @Override
    public void scrollTo(int x, int y) {
        // The support library's RecyclerView ignores scrollTo and only logs that absolute
        // scrolling is unsupported; this stub moves the view, clamped to the content.
        int max = Math.max(0, mContentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        super.scrollTo(0, Math.max(0, Math.min(y, max)));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected MarginLayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected MarginLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    /**
     * A vertical drag past the touch slop is taken from the items and scrolls the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
            mLastY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The list follows the finger only; unlike the support library, there is no fling
            // after release.
            scrollBy(0, (int) (mLastY - ev.getY()));
        }
        mLastY = ev.getY();
        return true;
    }
}
