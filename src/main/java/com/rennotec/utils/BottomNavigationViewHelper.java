/*
 * Turns off shifting in a support-library BottomNavigationView through reflection. It takes the
 * menu view as the first child, clears its private mShiftingMode flag, then calls
 * setShiftingMode(false) on each item.
 */
package com.rennotec.utils;

import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * 关闭底部导航超过3项时的位移模式，让每项都显示文字
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        View child = view.getChildAt(0);
        // Without a ViewGroup as the first child there is no menu view to change, so the method
        // does nothing.
        if (!(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup menuView = (ViewGroup) child;
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                View item = menuView.getChildAt(i);
                // A missing field or method jumps to the catch below and stops the loop, so the
                // later items stay unchanged.
                item.getClass().getMethod("setShiftingMode", boolean.class).invoke(item, false);
            }
        } catch (Exception e) {
            // 没有位移模式的实现，不需要处理
            Log.e("BNVHelper", "Unable to change shift mode", e);
        }
    }
}
