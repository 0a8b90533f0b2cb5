/*
 * ViewPager whose intercept step catches IllegalArgumentException, prints it and returns false, so
 * the pager does not crash and the touch stays with the child view.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片查看用的 ViewPager：多指缩放图片时 ViewPager 拦截触摸会抛出 IllegalArgumentException，这里忽略
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not take the gesture, and the event keeps going
            // to the child.
            return false;
        }
    }
}
