/*
 * Swaps ViewPager's private mScroller field, found by reflection, for a FixedSpeedScroller with an
 * accelerate interpolator and sets its duration to 0. Any failure, such as that field being
 * absent, only prints the stack trace.
 */
package com.rennotec.manager.modulepublic.utils;

import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

public class ViewPagerUtils {
    //设置ViewPager滑动持续时间
    public static void setViewPagerScroller(ViewPager mViewPaper) {
        Field mScroller = null;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPaper.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(mViewPaper, scroller);
            scroller.setDuration(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
