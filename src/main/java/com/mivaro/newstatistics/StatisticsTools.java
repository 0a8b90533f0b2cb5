/*
 * Entry point that forwards typed statistics events to StatisticsManager. Every call first runs a
 * one-time init with the application context, then passes copies of params and extras so the
 * caller may clear or reuse its maps afterwards.
 */
package com.mivaro.newstatistics;

import android.content.Context;

import com.mivaro.newstatistics.tools.StatisticConstant;
import com.mivaro.newstatistics.tools.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数据的入口：按类型记录页面、点击、曝光、搜索、播放等数据
 */
public final class StatisticsTools {

    private static boolean initialized = false;

    /**
     * Synchronized so that concurrent first calls initialize the manager only once.
     */
    private static synchronized void init(Context context) {
        if (!initialized) {
            StatisticsManager.getInstance().init(context.getApplicationContext());
            initialized = true;
        }
    }

    public static void setTypeParams(Context context, StatisticConstant.DataType dataType, Map<String, String> params) {
        // Forwards with no extras (null).
        setTypeParams(context, dataType, params, null);
    }

    /**
     * params在返回后可被调用方清空，这里使用其拷贝
     */
    public static void setTypeParams(Context context, StatisticConstant.DataType dataType, Map<String, String> params,
                                     Map<String, String> extras) {
        init(context);
        StatisticsManager.getInstance().trackEvent(dataType, params == null ? null : new HashMap<String, String>(params),
                extras == null ? null : new HashMap<String, String>(extras));
    }
}
