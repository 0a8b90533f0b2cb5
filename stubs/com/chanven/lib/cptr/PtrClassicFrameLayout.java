// Stand-in for the cube pull-to-refresh library's PtrClassicFrameLayout (com.chanven.lib.cptr):
// a PtrFrameLayout that comes with a plain text header, used until setHeaderView gives another.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.chanven.lib.cptr.indicator.PtrIndicator;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * The library's classic header adds a rotating arrow, a progress bar and the last update time;
     * this stub's header is one line of text, changed only by the handler below.
     */
    private void initHeader() {
        final TextView header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        setHeaderView(header);
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                header.setText("下拉刷新");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.setText("下拉刷新");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                header.setText("正在刷新...");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.setText("刷新完成");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
                header.setText(indicator.getCurrentPosY() >= frame.getOffsetToRefresh() ? "释放刷新" : "下拉刷新");
            }
        });
    }
}
