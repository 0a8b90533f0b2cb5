/*
 * Groups one page's records for upload: the page record first, then each resource and each ajax
 * record, all joined by "$^$".
 */
package com.mivaro.statistics.beans;

import java.util.List;

/**
 * 一个页面的WebView数据：页面数据、资源数据与ajax数据，各条记录以"$^$"连接
 */
public final class WebViewInfo {
    private PageData pageData;
    private List<PageData> resData;
    private List<AjaxData> ajaxData;

    public final void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public final void setResData(List<PageData> resData) {
        this.resData = resData;
    }

    public final void setAjaxData(List<AjaxData> ajaxData) {
        this.ajaxData = ajaxData;
    }

    /**
     * 页面数据计1条，加上资源与ajax记录数
     */
    public final int getRecordCount() {
        // Example: 3 resources and 2 ajax calls give 1+3+2 = 6; null lists count as 0.
        return 1 + (resData == null ? 0 : resData.size()) + (ajaxData == null ? 0 : ajaxData.size());
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer(200);
        // An unset page record is written as "null".
        sb.append(pageData);
        if (resData != null) {
            for (PageData data : resData) {
                sb.append("$^$").append(data);
            }
        }
        if (ajaxData != null) {
            for (AjaxData data : ajaxData) {
                sb.append("$^$").append(data);
            }
        }
        return sb.toString();
    }
}
