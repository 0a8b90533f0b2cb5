/*
 * A small view that draws a red dot and inserts itself into one tab of a TabLayout. Callers chain
 * the setters, which only store values, then call bindToTargetView, which reads them while
 * building the layout params. Setters called after binding change the stored fields but not the
 * margins or gravity already applied. onMeasure fixes the size at 8dp, and onDraw draws only when
 * type is 0.
 */
package com.rennotec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 标签上的小红点（type 0），绑定到 TabLayout 的某个标签上，用 setVisibility 显示/隐藏
 */
public class BadgeHelper extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;
    private boolean centerVertical;
    private boolean overlap;
    /**
     * Margins in pixels, passed straight to LinearLayout.LayoutParams.setMargins.
     */
    private int left, top, right, bottom;
    private int dotSize;

    public BadgeHelper(Context context) {
        super(context);
        mPaint.setColor(Color.RED);
        // 8dp in pixels; at density 3 this is 24px.
        dotSize = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 0：小红点
     */
    public BadgeHelper setBadgeType(int type) {
        this.type = type;
        return this;
    }

    public BadgeHelper setBadgeCenterVertical() {
        this.centerVertical = true;
        return this;
    }

    public BadgeHelper setBadgeMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    /**
     * true：盖在文字上；false：放在文字旁边
     */
    public BadgeHelper setBadgeOverlap(boolean overlap) {
        this.overlap = overlap;
        return this;
    }

    /**
     * 放到 tabLayout 第 position 个标签里（文字右边）
     */
    public void bindToTargetView(TabLayout tabLayout, int position) {
        if (!(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        // getChildAt returns null for a position outside the strip, which fails the check below
        // and skips binding.
        View tabView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(position);
        if (!(tabView instanceof ViewGroup)) {
            return;
        }
        // Only when not overlapping, the tab becomes a centred horizontal row so the dot sits
        // beside the text.
        if (tabView instanceof LinearLayout && !overlap) {
            ((LinearLayout) tabView).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) tabView).setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.setMargins(left, top, right, bottom);
        if (centerVertical) {
            params.gravity = Gravity.CENTER_VERTICAL;
        }
        ((ViewGroup) tabView).addView(this, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints, so the view is always dotSize square.
        setMeasuredDimension(dotSize, dotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type == 0) {
            // The circle fills the smaller side: 24x24 gives radius 12 centred at (12, 12); other
            // types draw nothing.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        }
    }
}
