// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components): a line of
// text a chart writes at a given point (or its bottom right corner).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class Description {
    private boolean mEnabled = true;
    /**
     * Empty by default here; MPAndroidChart's Description starts as "Description Label".
     */
    private String mText = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHasPosition;
    private float mX;
    private float mY;

    public Description() {
        mPaint.setTextSize(Utils.convertDpToPixel(8f));
        mPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setText(String text) {
        mText = text;
    }

    /** In dp. */
    public void setTextSize(float size) {
        mPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
    }

    public void setTextAlign(Paint.Align align) {
        mPaint.setTextAlign(align);
    }

    /** In pixels, from the chart's top left corner. */
    public void setPosition(float x, float y) {
        mHasPosition = true;
        mX = x;
        mY = y;
    }

    public void draw(Canvas canvas, int width, int height) {
        if (mEnabled && mText != null && !mText.isEmpty()) {
            canvas.drawText(mText, mHasPosition ? mX : width - 8, mHasPosition ? mY : height - 8, mPaint);
        }
    }
}
