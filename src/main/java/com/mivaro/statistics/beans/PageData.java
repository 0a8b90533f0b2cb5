/*
 * Timing record for a WebView page or one of its resources, filled by setters and rendered as
 * timestamp|pageUrl|webviewKey|sourceKey|timingData.
 */
package com.mivaro.statistics.beans;

/**
 * WebView页面(或其资源)的性能数据 格式: 时间|页面地址|webviewKey|sourceKey|timingData
 */
public class PageData {
    private String timestamp;
    private String pageUrl;
    private String webviewKey;
    private String sourceKey;
    private String timingData;

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setWebviewKey(String webviewKey) {
        this.webviewKey = webviewKey;
    }

    public final void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public final void setTimingData(String timingData) {
        this.timingData = timingData;
    }

    /**
     * Read by AjaxData to extract the status code.
     */
    public final String getTimingData() {
        return timingData;
    }

    /**
     * Not final, so subclasses may override it; AjaxData inherits this format unchanged.
     */
    @Override
    public String toString() {
        return timestamp + "|" + pageUrl + "|" + webviewKey + "|" + sourceKey + "|" + timingData;
    }
}
