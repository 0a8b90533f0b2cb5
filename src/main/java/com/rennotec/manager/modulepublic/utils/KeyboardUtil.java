/*
 * Handles the soft keyboard in two ways. Static helpers measure the keyboard height, store it per
 * orientation in the preferences reached through GlobalCache, and read it back with a
 * caller-supplied fallback until a value exists; other helpers hide or show the keyboard. An
 * instance listens for global layout passes on an activity's decor view, records whether the
 * keyboard appears open, and sets the given content view's bottom padding to the keyboard height
 * minus an optional offset. The listener is added in the constructor on API 19 and above, and
 * disable()/enable() remove and re-add it.
 */
package com.rennotec.manager.modulepublic.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.rennotec.manager.modulepublic.cache.GlobalCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class KeyboardUtil {
    private View decorView;
    private View contentView;
    /**
     * Written only by the layout listener, so it reflects the most recent layout pass.
     */
    private boolean isShowSoft;
    private static final String KEYBOARD_HEIGHT = "KEYBOARD_HEIGHT";
    private static final String LANDSCAPE_KEYBOARD_HEIGHT = "LANDSCAPE_KEYBOARD_HEIGHT";
    /**
     * Offset subtracted from the measured keyboard height before it is used as bottom padding; 0
     * means the full height is used.
     */
    private int padding;

    public KeyboardUtil(Activity contentActivity, View contentView) {
        decorView = contentActivity.getWindow().getDecorView();
        this.contentView = contentView;
        if (Build.VERSION.SDK_INT >= 19) {//监听键盘弹出
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * 获取软件盘的高度
     *
     */
    public static int getKeyBoardHeight(Context context, int standardHeight, int currentOrientation) {
        int height;
        // Any orientation other than landscape, including undefined, reads the portrait key.
        if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            height = GlobalCache.getInstance().getPreferencesHelper().getInt(KEYBOARD_HEIGHT, standardHeight);
        } else {
            height = GlobalCache.getInstance().getPreferencesHelper().getInt(LANDSCAPE_KEYBOARD_HEIGHT, standardHeight);
        }
        return height;
    }

    /**
     * Uses real versus usable display height; for example a real height of 2340 and a usable
     * height of 2214 give 126. When they are equal the result is 0.
     */
    @TargetApi(17)
    public static int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    public static int getSupportSoftInputHeight(Activity activity, int currentOrientation) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // Measures from the root view's height down to the bottom of the visible frame, which
        // includes any navigation bar below the keyboard.
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight(activity);
        }
        // Only positive heights are stored, so a measurement taken while the keyboard is closed
        // does not overwrite the cached value; the raw value, possibly 0 or negative, is still
        // returned. Example: root height 2340, visible bottom 1400 and navigation bar 126 store
        // 814.
        if (softInputHeight > 0) {
            if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                GlobalCache.getInstance().getPreferencesHelper().setInt(KEYBOARD_HEIGHT, softInputHeight);
            } else {
                GlobalCache.getInstance().getPreferencesHelper().setInt(LANDSCAPE_KEYBOARD_HEIGHT, softInputHeight);
            }
        }
        return softInputHeight;
    }

    /**
     * Uses the decor view's window token, so it works even when no view has focus.
     */
    public static void forceHideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 隐藏输入法
     */
    public static boolean hideInputMethod(Context context) {
        /*
         * 隐藏软件盘
         */
        boolean isSuccess = false;
        // context must be an Activity, otherwise the cast throws a ClassCastException; with no
        // focused view or no window token the method returns false.
        Activity activity = (Activity)context;
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();

            if (windowToken != null) {
                InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im == null) {
                    return false;
                }
                isSuccess = im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return isSuccess;
    }

    /**
     * 隐藏软件盘
     *
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    public static void hideKeyboard(View... views) {
        for (int i = 0; i < views.length; i++) {
            InputMethodManager imm = (InputMethodManager)views[i].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(views[i].getWindowToken(), 0);
            }
        }
    }

    /**
     * Uses reflection to clear the InputMethodManager's private mNextServedView and mServedView
     * fields and call its finishInputLocked method. getDeclaredField looks only at the runtime
     * class's own members. Any failure in those reflective steps is caught and printed, not
     * thrown.
     */
    public static void releaseNextServedView(Context context) {
        InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            Field mServerField = im.getClass().getDeclaredField("mNextServedView");
            mServerField.setAccessible(true);
            mServerField.set(im, null);

            mServerField = im.getClass().getDeclaredField("mServedView");
            mServerField.setAccessible(true);
            mServerField.set(im, null);

            Method m = im.getClass().getDeclaredMethod("finishInputLocked");
            m.setAccessible(true);
            m.invoke(im);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void showKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the system to show the keyboard for the given view, then also calls toggleSoftInput
        // with the same forced flag.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Measures the gap between the display height and the bottom of the visible frame, treating 0
     * as keyboard closed and anything else as open. setPadding(0, 0, 0, x) also zeroes the left,
     * top and right padding. Example: a display height of 2214 and a visible bottom of 1400 give
     * 814; with setPadding(126) applied, the bottom padding becomes 688.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 获取当前界面可视部分
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            // 获取屏幕的高度
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // 此处就是用来获取键盘的高度的，
            // 在键盘没有弹出的时候
            // 此高度为0
            // 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;
            if (heightDifference == 0) {
                isShowSoft = false;
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            } else {
                isShowSoft = true;
                if (contentView.getPaddingBottom() != heightDifference) {
                    if (padding == 0) {
                        contentView.setPadding(0, 0, 0, heightDifference);
                    } else {
                        contentView.setPadding(0, 0, 0, heightDifference - padding);
                    }
                }
            }

        }
    };

    public boolean isShowSoft() {
        return isShowSoft;
    }

    /**
     * Has no effect on padding already applied; it is used from the next layout pass where the
     * bottom padding differs from the measured gap.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Uses the same API 19 guard as the constructor; below that level no listener was added, so
     * there is nothing to remove.
     */
    public void disable() {
        if (Build.VERSION.SDK_INT >= 19) {//监听键盘弹出
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void enable() {
        if (Build.VERSION.SDK_INT >= 19) {//监听键盘弹出
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
}
