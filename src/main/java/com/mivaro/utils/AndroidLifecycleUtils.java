/*
 * Decides whether image loading or UI updates for a context should go ahead. It unwraps
 * ContextWrapper layers until it reaches an Activity and then requires that Activity to be neither
 * destroyed nor finishing. A context that never resolves to an Activity, such as the application
 * context, returns true, and null returns false.
 */
package com.mivaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 页面生命周期判断：页面已结束或已销毁时不再加载图片、更新界面
 */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context == null) {
            return false;
        }
        // Unwrapping stops at a null base or a wrapper whose base is itself, so a self-wrapping
        // context cannot loop forever.
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null
                && ((ContextWrapper) context).getBaseContext() != context) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }
}
