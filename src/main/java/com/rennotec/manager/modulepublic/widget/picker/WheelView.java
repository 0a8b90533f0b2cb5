/*
 * ScrollView that stacks one adapter row per item in a vertical LinearLayout. onMeasure takes the
 * row height from the first child, pads the layout and sizes the view to visibleItems rows. While
 * a touch is active, the scroll offset divided by the row height gives currentItem. After the
 * finger lifts, scrollChecker polls until the movement stops, snaps to the current row, and only
 * then ends the touch state. The adapter's observer rebuilds the rows when the data changes.
 */
package com.rennotec.manager.modulepublic.widget.picker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：显示 visibleItems 行，中间一行为当前项；手指松开后停在最近的一行。
 * 当前项变化时通知 OnWheelChangedListener，拖动开始/停稳时通知 OnWheelScrollListener。
 */
public class WheelView extends ScrollView {
    private static final int CHECK_DELAY = 50;

    private int visibleItems = 5;
    private int currentItem = 0;
    /**
     * Pixel height of one row; it is 0 until the first measure, and while it is 0 scrolling does
     * not change the selection.
     */
    private int itemHeight = 0;
    private WheelViewAdapter viewAdapter;
    private LinearLayout itemsLayout;
    /**
     * Set from ACTION_DOWN until scrollChecker settles the wheel, which covers the fling after the
     * finger lifts.
     */
    private boolean isTouched;
    /**
     * True once onScrollingStarted has been sent and onScrollingFinished is still pending.
     */
    private boolean isScrollingPerformed;
    /**
     * -1 makes the next poll see movement, so scrollChecker always waits at least one more
     * interval before it decides scrolling has stopped.
     */
    private int lastScrollY = -1;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    private Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Two polls in a row with the same scrollY mean the motion has stopped; until then
            // keep polling.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // With itemHeight 40 and currentItem 3 the target is 120; stopping at 118
            // smooth-scrolls 2 px down and keeps polling.
            int target = currentItem * itemHeight;
            if (y != target) {
                smoothScrollTo(0, target);
                // Reset so the next poll treats the smooth scroll as motion and waits it out
                // before checking again.
                lastScrollY = -1;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // The touch ends only here, not at ACTION_UP, so onLayout does not snap the wheel
            // during a fling.
            isTouched = false;
            if (isScrollingPerformed) {
                isScrollingPerformed = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBgRes(int resId) {
        setBackgroundResource(resId);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregister from the old adapter so that its data changes no longer rebuild this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // All old rows are dropped, so none of them is passed as convertView to the new adapter.
        itemsLayout.removeAllViews();
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored and currentItem stays unchanged.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped: with 10 items, 15 becomes 9 and -2 becomes 0.
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        // Before the first measure itemHeight is 0, so no scroll happens here; onLayout moves to
        // the row later.
        if (itemHeight > 0) {
            scrollTo(0, currentItem * itemHeight);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * 用适配器绑定每一行，已有的行作为 convertView 复用
     */
    private void buildItems() {
        if (viewAdapter == null) {
            itemsLayout.removeAllViews();
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            // Child i is offered as convertView; if the adapter returns a different view, that
            // view replaces child i at the same position.
            View cached = i < itemsLayout.getChildCount() ? itemsLayout.getChildAt(i) : null;
            View view = viewAdapter.getItem(i, cached, itemsLayout);
            if (view != cached) {
                if (cached != null) {
                    itemsLayout.removeViewAt(i);
                }
                itemsLayout.addView(view, i);
            }
        }
        // Rows left over from a larger data set are removed from the end.
        while (itemsLayout.getChildCount() > count) {
            itemsLayout.removeViewAt(count);
        }
        // When the data shrinks, currentItem is clamped to the last row, or to 0 when empty, and
        // listeners are not notified.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (itemsLayout.getChildCount() == 0) {
            return;
        }
        // Every row is taken to be as tall as the first one.
        int h = itemsLayout.getChildAt(0).getMeasuredHeight();
        // Integer division: 5 visible items give 2 rows of padding above and below, so 48 px rows
        // give a 96 px pad.
        int pad = h * (visibleItems / 2);
        if (h != itemHeight || itemsLayout.getPaddingTop() != pad) {
            itemHeight = h;
            // 上下留出半屏空白，首尾两项也能滚到中间
            itemsLayout.setPadding(0, pad, 0, pad);
            // Measured again so the new padding is part of the content height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // The height is forced to exactly visibleItems rows, for example 5 × 48 = 240 px, whatever
        // the parent offered.
        setMeasuredDimension(getMeasuredWidth(), itemHeight * visibleItems);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // During a touch or a fling the position is left alone; otherwise the wheel snaps to
        // currentItem, for example after setCurrentItem.
        if (!isTouched) {
            scrollTo(0, currentItem * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only scrolls while isTouched is set change the selection, so untouched scrollTo calls
        // from setCurrentItem or onLayout are ignored here.
        if (itemHeight == 0 || viewAdapter == null || !isTouched) {
            return;
        }
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
        // Nearest row: with 48 px rows, t = 100 gives round(2.08) = 2 and t = 120 gives round(2.5)
        // = 3.
        int index = Math.round((float) t / itemHeight);
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                // A new touch cancels any pending settle check, so the wheel cannot snap while the
                // finger is down.
                removeCallbacks(scrollChecker);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the first poll after the lift counts as movement, which gives a fling
                // at least one extra 50 ms interval to start.
                lastScrollY = -1;
                postDelayed(scrollChecker, CHECK_DELAY);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
