/*
 * View that draws a faint full ring, a white arc from the top running clockwise in proportion to
 * mProgress, and the percentage text centred inside. setProgerss clamps the value and can ask for
 * a redraw through postInvalidate, which works from any thread.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rennotec.manager.modulepublic.utils.DimenUtil;

/**
 * @Description 图片加载进度圆环，中间显示百分比
 */
public class LodingCircleView extends View {

    private Paint mBgPaint;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mOval = new RectF();
    private int mStrokeWidth;
    private int mProgress;

    public LodingCircleView(Context context) {
        this(context, null);
    }

    public LodingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LodingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 3 dp stroke width is also taken off the radius in onDraw, so that the stroke stays
        // inside the view bounds.
        mStrokeWidth = DimenUtil.dip2px(context, 3);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mStrokeWidth);
        mBgPaint.setColor(0x66FFFFFF);

        // The copy constructor keeps the stroke style, width and anti-aliasing; only the colour
        // changes.
        mArcPaint = new Paint(mBgPaint);
        mArcPaint.setColor(Color.WHITE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DimenUtil.dip2px(context, 12));
    }

    /**
     * @param progress   0-100
     * @param invalidate 是否立即重绘
     */
    public void setProgerss(int progress, boolean invalidate) {
        // Clamped to 0–100, so 130 draws as 100 and -5 draws as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        if (invalidate) {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 100×80 px view with a 6 px stroke, the radius is 40 - 6 = 34, centred at (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f - mStrokeWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        // A start angle of -90 is twelve o'clock; 25% sweeps 90 degrees clockwise.
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mArcPaint);
        // Shifting the baseline by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(mProgress + "%", cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
