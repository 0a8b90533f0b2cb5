/*
 * Adds an overscroll bounce to a ScrollView with one child. Each touch event is first passed to
 * commOnTouchEvent and then still handled by ScrollView. While the view is at its top or bottom, a
 * move saves the child's resting bounds in normal and shifts the child by half the finger
 * distance. On release the child is laid back at those bounds with a 200 ms slide.
 */
package com.rennotec.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 到顶或到底后继续拖动时内容跟着移动（一半距离），松手后弹回
 */
public class BounceScrollView extends ScrollView {
    private View inner;
    private float y;
    /**
     * Holds the child's bounds from before dragging; an empty rect means the child is not
     * displaced.
     */
    private Rect normal = new Rect();

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is tracked; with no child, inner stays null and the bounce is
            // off.
            inner = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner != null) {
            commOnTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    private void commOnTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!normal.isEmpty()) {
                    // The animation starts at the child's current offset from the saved top and
                    // ends at 0. Because layout resets the child at once, the animation makes it
                    // appear to slide back.
                    TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop() - normal.top, 0);
                    ta.setDuration(200);
                    inner.startAnimation(ta);
                    inner.layout(normal.left, normal.top, normal.right, normal.bottom);
                    // Emptying normal lets the next overscroll record fresh bounds.
                    normal.setEmpty();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getY();
                // deltaY is positive when the finger moves up, and y is updated on every move so
                // each step uses only the latest movement. For example, a finger going from 500 to
                // 440 gives deltaY 60, and the child moves up 30 px.
                int deltaY = (int) (y - nowY);
                y = nowY;
                if (isNeedMove()) {
                    // Bounds are saved only on the first displaced move, so later moves never
                    // overwrite the resting position.
                    if (normal.isEmpty()) {
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                    }
                    inner.layout(inner.getLeft(), inner.getTop() - deltaY / 2, inner.getRight(), inner.getBottom() - deltaY / 2);
                }
                break;
        }
    }

    /**
     * 内容不够一屏，或已滚到顶/底
     */
    private boolean isNeedMove() {
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // offset is negative when the content is shorter than the view, and then scrollY 0 passes
        // both tests.
        return scrollY == 0 || scrollY >= offset;
    }
}
