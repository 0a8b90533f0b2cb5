/*
 * Sets up and drives page-timing collection for an Android WebView. initBridge enables JavaScript,
 * creates the SNJavaScriptBridge, and registers it on API 17 and later. onPageFinished then
 * injects sampling settings and the monitoring script once per load. The pageLoadFinished flag is
 * shared state between onPageStarted, which clears it, and onPageFinished, which sets it after
 * injecting.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.statistics.settings.Setting;

public class JSWebViewClient extends WebViewClient {

    /**
     * Keeps a single onPageFinished per load from injecting twice. It is read by callers through
     * isPageLoadFinished.
     */
    private boolean pageLoadFinished;
    private SNJavaScriptBridge bridge;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected final void initBridge(WebView view, String appName) {
        boolean needCollectWebview = StatisticsUtils.needCollectWebview();
        if (needCollectWebview) {
            try {
                WebSettings mWebSettings = view.getSettings();
                mWebSettings.setJavaScriptEnabled(true);
                mWebSettings.setDomStorageEnabled(true);
                bridge = new SNJavaScriptBridge(appName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The JavaScript name "snJsBridge" matches the tag that JSWebChromeClient
                    // checks on the prompt path used below API 17.
                    view.addJavascriptInterface(bridge, "snJsBridge");
                }
                //移除系统注入的 JavaScript 接口
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    view.removeJavascriptInterface("searchBoxJavaBridge_");
                    view.removeJavascriptInterface("accessibility");
                    view.removeJavascriptInterface("accessibilityTraversal");
                }
            } catch (Exception e) {
                Logger2.f("JSWebViewClient init failure, " + e.getMessage());
            }
        } else {
            Logger2.c("No need collect webview, so not execute init");
        }
    }

    public final boolean isPageLoadFinished() {
        return pageLoadFinished;
    }

    /**
     * Returns null until initBridge has created a bridge.
     */
    public final SNJavaScriptBridge getBridge() {
        return bridge;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger2.c("onPageFinished... time: " + System.currentTimeMillis() + ", getProgress: " + view.getProgress() + ", url: " + url);
        boolean needCollectWebview = StatisticsUtils.needCollectWebview();
        // onPageFinished can fire more than once for a single load. The progress check and the
        // flag restrict injection to the first callback that reports full progress.
        if (needCollectWebview && view.getProgress() == 100 && !pageLoadFinished) {
            // Only http and https page URLs get scripts injected.
            if (URLUtil.isNetworkUrl(url)) {
                //设置采样百分比和WebView延时采集时间
                Setting setting = StatisticsService.getInstance().getSettings();
                if (null != setting) {
                    // With a latency of 3000 and a percent of 50, this runs "javascript: var
                    // _sn_webviewLatency=3000,_sn_perfpercent=50;". It is issued before
                    // sn_webview.js is loaded.
                    view.loadUrl("javascript: var _sn_webviewLatency=" + setting.getWebviewLatency() + ",_sn_perfpercent=" + setting.getWebviewPerfPercent() + ";");
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    view.loadUrl(StatisticsUtils.loadJsCode(view.getContext(), "addJavascriptInterface.js"));
                }
                view.loadUrl(StatisticsUtils.loadJsCode(view.getContext(), "sn_webview.js"));
                pageLoadFinished = true;
            }
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        long reloadTime = System.currentTimeMillis();
        // Clearing the flag here lets the next page load inject again.
        pageLoadFinished = false;
        Logger2.c("onPageStarted... [" + reloadTime + "] url :" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger2.c("onReceivedError...errorCode: " + errorCode + "\n description: " + description + "\n failingUrl: " + failingUrl);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

}
