/*
 * Shifts the canvas before normal TextView drawing, so that the left drawable, its padding and the
 * text are centred as one block.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 定义： TextView使用drawableLeft属性设置的图片，且包含drawablePadding和文字，计算宽度时，
 * TextView计算的是文字占的宽度，没有包含drawablePadding和drawable的宽度，
 * 文本在没有超出的情况下计算出来的宽度小于屏幕宽度，虽然显示文字的部分居中了，
 * 其实是没有居中。
 *
 * 功能：使左侧图片和文字作为整体居中显示
 */
public class DrawableLeftCenterTextView extends TextView {

    public DrawableLeftCenterTextView(Context context) {
        super(context);
    }

    public DrawableLeftCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Measures the whole text as a single run, so line wrapping is not taken into
                // account.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a 300 px view with 100 px of text, a 24 px drawable and 8 px padding
                // gives a body of 132 and a shift of 84. If the body is wider than the view, the
                // shift is negative.
                canvas.translate((getWidth() - bodyWidth) / 2f, 0);
            }
        }
        super.onDraw(canvas);
    }
}
