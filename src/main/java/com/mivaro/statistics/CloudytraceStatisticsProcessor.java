package com.mivaro.statistics;

import android.content.Context;

import com.mivaro.statistics.tools.StatisticsService;

/**
 * 统计SDK对应用的入口：页面的onResume/onPause与自定义数据。
 * 第一次onResume时用应用的Context初始化统计服务
 */
public final class CloudytraceStatisticsProcessor {

    private static boolean initialized = false;

    /**
     * Runs once on the first onResume or onPause; the application context is kept so no Activity
     * is held.
     */
    private static synchronized void init(Context context) {
        if (!initialized) {
            // No IP location lookup: the service starts without the locator thread.
            StatisticsService.getInstance().init(false, context.getApplicationContext());
            initialized = true;
        }
    }

    /**
     * 页面进入前台，以页面类名记录访问
     */
    public static void onResume(Context context) {
        init(context);
        StatisticsService.getInstance().onResume(context, null);
    }

    /**
     * 页面离开前台；应用退到后台时统计数据被发送
     */
    public static void onPause(Context context) {
        init(context);
        StatisticsService.getInstance().onPause();
    }

    /**
     * 自定义数据
     *
     * @param type       数据类型，ERROR时值做Base64编码
     * @param key        数据名称
     * @param value      字符串、数值或HashMap
     * @param bypass     是否绕开采样率
     * @param isRealTime 是否立即发送
     */
    public static void setCustomData(String type, String key, Object value, boolean bypass, boolean isRealTime) {
        // Unlike onResume and onPause, this does not call init.
        StatisticsService.getInstance().recordCustomData(type, key, value, bypass, isRealTime);
    }
}
