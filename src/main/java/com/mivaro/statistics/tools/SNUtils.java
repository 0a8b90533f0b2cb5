/*
 * Static helpers used by network collection. Most of them forward to StatisticsUtils. Two of them
 * also check StatisticsUploader.isUploadUrl so that the SDK's own upload traffic is kept out of
 * the data.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * 网络采集用到的判断，采样规则由StatisticsUtils给出
 */
public final class SNUtils {

    public static String normalizeUrl(String url) {
        return StatisticsUtils.normalizeUrl(url);
    }

    public static boolean shouldCollectUrl(String url) {
        return StatisticsUtils.shouldCollectUrl(url);
    }

    /**
     * 是否采集该url的请求数据；SDK自身的上报请求不采集
     */
    public static boolean shouldCollectHttpData(String url) {
        // The upload check comes first and short-circuits, so needCollectUrl is not consulted for
        // SDK upload URLs.
        return !StatisticsUploader.isUploadUrl(url) && StatisticsUtils.needCollectUrl(url);
    }

    public static boolean isHttpCollectEnabled() {
        return StatisticsUtils.isHttpCollectEnabled();
    }

    public static void fillExceptionInfo(HttpInformationEntry entry, Exception e) {
        StatisticsUtils.fillExceptionInfo(entry, e);
    }

    /**
     * 没有请求地址或是SDK自身上报的记录不进入采集列表
     */
    public static boolean isFiltered(HttpInformationEntry entry) {
        // TextUtils.isEmpty covers both null and "". Because of the short-circuit, isUploadUrl is
        // called only with a non-empty host URL.
        return TextUtils.isEmpty(entry.getRequestHostUrl()) || StatisticsUploader.isUploadUrl(entry.getRequestHostUrl());
    }

    public static boolean needCollectWebview() {
        return StatisticsUtils.needCollectWebview();
    }

    public static String getWebViewId(View view) {
        return StatisticsUtils.getWebViewId(view);
    }
}
