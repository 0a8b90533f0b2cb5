/*
 * Collects page, resource, ajax and JavaScript-error records that the page script pushes, keyed by
 * the webviewKey the script sends. Page, resource and ajax records wait in per-key maps.
 * onSaveResult gathers them into one WebViewInfo and appends it to SNInstrumentation's shared
 * list. Errors and failed ajax calls go straight into shared SNInstrumentation lists. Each shared
 * list sends a message to the StatisticsService handler once its size passes a limit. Every record
 * is tagged with the sourceKey given at construction.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.mivaro.statistics.beans.AjaxData;
import com.mivaro.statistics.beans.JsErrorData;
import com.mivaro.statistics.beans.PageData;
import com.mivaro.statistics.beans.WebViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNJavaScriptBridge {

    /**
     * Holds at most one pending page record per webviewKey. A later push for the same key replaces
     * the earlier one.
     */
    private HashMap<String, PageData> pageDataMap = new HashMap<String, PageData>();
    private HashMap<String, ArrayList<AjaxData>> ajaxDataMap = new HashMap<String, ArrayList<AjaxData>>();
    private HashMap<String, ArrayList<PageData>> resDataMap = new HashMap<String, ArrayList<PageData>>();
    private final String sourceKey;

    public SNJavaScriptBridge(String appName) {
        this.sourceKey = appName;
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushPageData(String webviewKey, String pageUrl, String timingData) {
        // Pushes with an empty key or empty timing data are dropped.
        if (TextUtils.isEmpty(timingData) || TextUtils.isEmpty(webviewKey)) {
            return;
        }
        PageData pageData = new PageData();
        pageData.setTimestamp(StatisticsUtils.getCurrentTimestamp());
        pageData.setPageUrl(pageUrl);
        pageData.setWebviewKey(webviewKey);
        pageData.setSourceKey(this.sourceKey);
        pageData.setTimingData(timingData);
        pageDataMap.put(webviewKey, pageData);
        logDebug("wv_page_data: " + pageData);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushResData(String webviewKey, String pageUrl, String timingData) {
        if (TextUtils.isEmpty(timingData) || TextUtils.isEmpty(webviewKey)) {
            return;
        }
        String timestamp = StatisticsUtils.getCurrentTimestamp();
        // The timing string holds several entries joined by the literal "$^$". For example,
        // "a$^$b" becomes two records that share one timestamp.
        String[] timingDataArray = timingData.split("\\$\\^\\$");
        ArrayList<PageData> list = new ArrayList<PageData>();
        PageData pdr;
        for (int i = 0; i < timingDataArray.length; i++) {
            pdr = new PageData();
            pdr.setTimestamp(timestamp);
            pdr.setPageUrl(pageUrl);
            pdr.setSourceKey(this.sourceKey);
            pdr.setWebviewKey(webviewKey);
            pdr.setTimingData(timingDataArray[i]);
            list.add(pdr);
        }
        // Resource records for the same key build up across calls until onSaveResult takes them.
        if (resDataMap.get(webviewKey) != null) {
            resDataMap.get(webviewKey).addAll(list);
        } else {
            resDataMap.put(webviewKey, list);
        }
        Logger2.c("wv_res_data size: " + list.size());
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onSaveResult(String webviewKey) {
        if (TextUtils.isEmpty(webviewKey)) {
            return;
        }
        PageData pageData = pageDataMap.get(webviewKey);

        // Without a pending page record, nothing is saved, and that key's resource and ajax
        // records stay in their maps.
        if (pageData != null) {
            WebViewInfo webViewInfo = new WebViewInfo();
            webViewInfo.setPageData(pageData);
            // Removing the entries means each record is handed over once. The next save for this
            // key starts empty.
            pageDataMap.remove(webviewKey);
            ArrayList<PageData> subResData = resDataMap.get(webviewKey);
            if (subResData != null && subResData.size() > 0) {
                webViewInfo.setResData(subResData);
                resDataMap.remove(webviewKey);
            }

            List<AjaxData> subAjaxData = ajaxDataMap.get(webviewKey);
            if (subAjaxData != null && subAjaxData.size() > 0) {
                webViewInfo.setAjaxData(subAjaxData);
                ajaxDataMap.remove(webviewKey);
            }
            synchronized (SNInstrumentation.mWebViewInfoList) {
                SNInstrumentation.mWebViewInfoList.add(webViewInfo);
                int total = 0;
                final int count = SNInstrumentation.mWebViewInfoList.size();
                // The limit counts records across all saved entries, not the number of entries.
                // With two entries of 80 records each, the total is 160, which is over 150 and
                // sends message 2.
                for (int i = 0; i < count; i++) {
                    total += SNInstrumentation.mWebViewInfoList.get(i).getRecordCount();
                }
                if (total > 150) {
                    StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
                }
            }
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onCollectJsError(String webviewKey, String filename, String msg, String lineno, String colno, String href, String stacks) {
        if (TextUtils.isEmpty(webviewKey)) {
            return;
        }
        JsErrorData jsErrorData = new JsErrorData(StatisticsUtils.getCurrentTimestamp(), href, webviewKey, sourceKey, filename, lineno, colno, msg, stacks);
        logDebug("wv_jserror: " + jsErrorData);

        synchronized (SNInstrumentation.mJsErrorList) {
            SNInstrumentation.mJsErrorList.add(jsErrorData);
            // Message 3 is sent on each add once the list holds more than 100 errors.
            if (SNInstrumentation.mJsErrorList.size() > 100) {
                StatisticsService.getInstance().getHandler().sendEmptyMessage(3);
            }
        }

    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushAjaxData(String webviewKey, String pageUrl, String ajaxTimingData, boolean isSampling) {
        if (TextUtils.isEmpty(ajaxTimingData) || TextUtils.isEmpty(webviewKey)) {
            return;
        }

        AjaxData ajaxData = new AjaxData();
        ajaxData.setTimestamp(StatisticsUtils.getCurrentTimestamp());
        ajaxData.setPageUrl(pageUrl);
        ajaxData.setWebviewKey(webviewKey);
        ajaxData.setSourceKey(sourceKey);
        ajaxData.setTimingData(ajaxTimingData);
        Logger2.c("ajaxData isSampling >>>== " + isSampling);
        // Only sampled calls are kept for the next onSaveResult. The error check below runs either
        // way.
        if (isSampling) {
            if (ajaxDataMap.get(webviewKey) == null) {
                ajaxDataMap.put(webviewKey, new ArrayList<AjaxData>());
            }
            ajaxDataMap.get(webviewKey).add(ajaxData);
        }

        // 将请求状态大于等于 400 的数据直接存入全局变量中
        try {
            // A status code that cannot be parsed, or any other exception in this block, is caught
            // and only logged, so the record is kept at most in the sampled map.
            int ajaxStatus = Integer.valueOf(ajaxData.getHttpStatusCode());
            if (StatisticsService.getInstance().getSettings().isAjaxErrorSamp() && (ajaxStatus >= 400)) {
                synchronized (SNInstrumentation.mAjaxErrorData) {
                    SNInstrumentation.mAjaxErrorData.add(ajaxData);
                    // Once the list holds more than 50 entries, every further error add sends
                    // message 48.
                    if (SNInstrumentation.mAjaxErrorData.size() > 50) {
                        StatisticsService.getInstance().getHandler().sendEmptyMessage(48);
                    }
                    Logger2.c("mAjaxErrorData.size() ==" + SNInstrumentation.mAjaxErrorData.size());
                }
            }
        } catch (Exception e) {
            Logger2.c("ajaxData.getHttpStatusCode() >>> " + ajaxData.getHttpStatusCode());
        }

        Logger2.c("wv_ajax_data: " + ajaxData);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void logDebug(String debug) {
        Logger2.c(debug);
    }
}
