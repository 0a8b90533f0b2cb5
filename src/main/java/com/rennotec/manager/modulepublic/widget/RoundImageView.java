/*
 * Draws an image with rounded corners: the base image view draws first, then white is painted over
 * the four corner areas and a thin light-grey outline is stroked on top. onLayout rebuilds both
 * paths from the current width and height, and onDraw only paints them, so nothing extra shows
 * before the first layout.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mivaro.sports.modulepublic.R;
import com.rennotec.manager.modulepublic.utils.DensityUtil;

public class RoundImageView extends android.support.v7.widget.AppCompatImageView {

    private Paint mPaint;
    /**
     * Corner radius in pixels; init replaces this 10 with the styled radius1 value, or with 10 dip
     * converted by DensityUtil.dip2px when the attribute is absent.
     */
    private float mRoudis = 10;
    private Path mPath = new Path();
    private Path mPathBorder = new Path();
    /**
     * Stroke width of the outline in pixels, set to 1 in init.
     */
    private int mMargin;
    private PaintFlagsDrawFilter mPfd;
    private PorterDuffXfermode mPDXfermode;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        int defalutDis = DensityUtil.dip2px(getContext(), 10);
        mRoudis = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView).getDimensionPixelSize(R.styleable.RoundImageView_radius1, defalutDis);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mMargin = 1;
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image must be drawn first so the white corners and the outline land on top of it;
        // reversing the order would let the image cover the mask.
        super.onDraw(canvas);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mMargin);
        mPaint.setColor(Color.parseColor("#f2f2f2"));
        canvas.drawPath(mPathBorder, mPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        mPath.reset();
        mPathBorder.reset();
        // mPath covers the area outside the rounded corners, mPathBorder traces the rounded outline
        mPath.moveTo(mRoudis, 0);
        mPath.quadTo(0, 0, 0, mRoudis);
        mPath.lineTo(0, height - mRoudis);
        mPath.quadTo(0, height, mRoudis, height);
        mPath.lineTo(width - mRoudis, height);
        mPath.quadTo(width, height, width, height - mRoudis);
        mPath.lineTo(width, mRoudis);
        mPath.quadTo(width, 0, width - mRoudis, 0);
        // After the rounded outline, the path walks the full view rectangle the opposite way and
        // returns to its start. Under the default winding fill the two turns cancel inside the
        // rounded shape, so only the corners are filled. With a 100 by 60 view and radius 10, the
        // top-left curve runs from (10,0) to (0,10) with (0,0) as its control point.
        mPath.lineTo(width, 0);
        mPath.lineTo(width, height);
        mPath.lineTo(0, height);
        mPath.lineTo(0, 0);
        mPath.lineTo(mRoudis, 0);

        mPathBorder.moveTo(mRoudis, 0);
        mPathBorder.quadTo(0, 0, 0, mRoudis);
        mPathBorder.lineTo(0, height - mRoudis);
        mPathBorder.quadTo(0, height, mRoudis, height);
        mPathBorder.lineTo(width - mRoudis, height);
        mPathBorder.quadTo(width, height, width, height - mRoudis);
        mPathBorder.lineTo(width, mRoudis);
        mPathBorder.quadTo(width, 0, width - mRoudis, 0);
        mPathBorder.lineTo(mRoudis, 0);
    }
}
