/*
 * Adds a badge to the circular image. After the parent draws, a circle in the question_green color
 * is drawn centred to the left of the view, so that only a sliver mArcWidth wide overlaps the left
 * edge.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.mivaro.sports.modulepublic.R;
import com.rennotec.manager.modulepublic.utils.DimenUtil;

/**
 * @Description 带角标的圆形图片
 */

public class CircleLoseImgView extends CircleImageView {

    private Paint mPaint; // 画笔
    private Context mContext;
    private int mArcWidth;

    public CircleLoseImgView(Context context) {
        this(context, null);
    }

    public CircleLoseImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoseImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initEx();
    }

    private void initEx() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.question_green));

        mArcWidth = DimenUtil.dip2px(mContext, 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent draws first so the badge lies on top. For a 100×100 view and a 15 px
        // mArcWidth, the centre is at x=-35 with radius 50, reaching x=15. Integer division
        // truncates odd sizes.
        super.onDraw(canvas);

        // 在左侧边缘绘制露出 mArcWidth 宽的圆弧角标
        canvas.drawCircle(-getMeasuredWidth() / 2 + mArcWidth, getMeasuredHeight() / 2, getMeasuredHeight() / 2, mPaint);
    }

}
