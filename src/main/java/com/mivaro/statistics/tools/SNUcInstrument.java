/*
 * Static helpers for WebViews from the alternate WebView library. They connect JSUCWebViewClient
 * and JSUCWebChromeClient to a view, route URL loads through an optional proxy, and notify the
 * page before the view is dropped. mWebViewClientList is the shared registry: setWebViewListener
 * adds a view and quitWebView removes it.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.utils.ProxyUcSettings;
import com.uc.webview.export.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public class SNUcInstrument {

    /**
     * Weak keys let an entry disappear once its WebView is no longer referenced elsewhere. Writes
     * are synchronized on the map.
     */
    public static WeakHashMap<WebView, JSUCWebViewClient> mWebViewClientList = new WeakHashMap<WebView, JSUCWebViewClient>();

    private static void applyProxy(WebView view, String url) {
        // A proxy is set only when both global flags are true.
        if (!MAAGlobal.isWebViewFaster) {
            return;
        }
        if (MAAGlobal.isMAA_START_PROXY) {
            ProxyUcSettings.setProxy(view, url);
        }
    }

    public static void loadUrl(WebView wv, String url) {
        applyProxy(wv, url);
        wv.loadUrl(url);
    }

    public static void loadUrl(WebView wv, String url, Map<String, String> header) {
        applyProxy(wv, url);
        wv.loadUrl(url, header);
    }

    public static void quitWebView(WebView webView) {

        JSUCWebViewClient mWvClient = mWebViewClientList.get(webView);
        if (mWvClient == null) {
            return;
        }
        boolean needCollectWebview = StatisticsUtils.needCollectWebview();
        // The page's quitWebView function is called only if it is defined and the client saw a
        // finished load.
        if (needCollectWebview && mWvClient.isPageLoadFinished()) {
            webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
        }
        synchronized (mWebViewClientList) {
            mWebViewClientList.remove(webView);
        }
    }

    /**
     * A null webView is returned as is, with nothing registered.
     */
    public static WebView setWebViewListener(WebView webView, String appName, JSUCWebViewClient wvClient, JSUCWebChromeClient wcClient) {
        if (webView != null) {
            if (TextUtils.isEmpty(appName)) {
                appName = StatisticsUtils.getWebViewId(webView);
            }
            if (wvClient == null) {
                wvClient = new JSUCWebViewClient();
            }
            if (wcClient == null) {
                wcClient = new JSUCWebChromeClient();
            }
            wvClient.init(webView, appName);
            webView.setWebViewClient(wvClient);
            webView.setWebChromeClient(wcClient);
            // The bridge is read after init has run on the view client, so the chrome client gets
            // whatever bridge init leaves.
            wcClient.setBridge(wvClient.getBridge());
            synchronized (mWebViewClientList) {
                mWebViewClientList.put(webView, wvClient);
            }
        }
        return webView;
    }
}
