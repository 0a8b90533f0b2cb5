/*
 * Click throttle whose single synchronized static timestamp is shared by all callers.
 */
package com.rennotec.manager.modulepublic.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击：在时间窗内第二次点击视为快速点击。
 */
public class FastClickLimitUtil {
    private static final int DEFAULT_LIMIT_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_LIMIT_TIME);
    }

    /**
     * @param limitTime 时间窗（毫秒）
     * @return true 距上次点击不足 limitTime，本次点击应忽略
     */
    public static synchronized boolean isFastClick(int limitTime) {
        long time = SystemClock.elapsedRealtime();
        // A rejected click keeps the old timestamp: with 500 ms, clicks at 0, 300 and 600 ms give
        // false, true, false.
        if (lastClickTime != 0 && time - lastClickTime < limitTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
