/*
 * Static helpers that read screen size from the context's display metrics or from WindowManager,
 * and that hand background alpha changes on to CommUtil.
 */
package com.rennotec.manager.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与窗口相关的方法
 */
public class DeviceUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕可用高度（像素，不含导航栏）
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实高度（像素，含状态栏和导航栏）
     */
    public static int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If getSystemService gives no WindowManager, fall back to getHeight, which gives the
        // metrics height rather than the real height.
        if (wm == null) {
            return getHeight(context);
        }
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics fills dm with the full size of the default display.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        CommUtil.setBackgroundAlpha(activity, bgAlpha);
    }
}
