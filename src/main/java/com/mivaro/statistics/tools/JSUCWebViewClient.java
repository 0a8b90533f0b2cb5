/*
 * A WebViewClient that sets up a WebView for collection and injects collection scripts once a
 * network page has fully loaded. init turns on JavaScript and DOM storage, creates an
 * SNJavaScriptBridge for the given webviewKey, and on API 17+ adds it under the name "snJsBridge".
 * onPageStarted clears pageLoadFinished and onPageFinished sets it, so the scripts are injected at
 * most once per page start.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.URLUtil;

import com.mivaro.statistics.settings.Setting;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class JSUCWebViewClient extends WebViewClient {

    /**
     * Created by init. It stays null if collection is off, init is never called, or init fails
     * first.
     */
    private SNJavaScriptBridge bridge;

    /**
     * Guards the injection in onPageFinished.
     */
    private boolean pageLoadFinished;


    public SNJavaScriptBridge getBridge() {
        return bridge;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void init(WebView view, String webviewKey) {
        if(!StatisticsUtils.needCollectWebview()){
            Logger2.debug("No need collect webview, so not execute init");
            return;
        }

        try {
            WebSettings webSetting = view.getSettings();

            //支持javascript
            webSetting.setJavaScriptEnabled(true);
            //启用DOM存储
            webSetting.setDomStorageEnabled(true);

            bridge = new SNJavaScriptBridge(webviewKey);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
                view.addJavascriptInterface(bridge,"snJsBridge");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Removes the listed JavaScript interfaces by name. This runs only on API 11 and
                // above, where removeJavascriptInterface exists.
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            }
        }catch (Exception e){
            // A failure is only logged, which can leave bridge unset.
            Logger2.error("JSUcWebViewClient init failure, "+e.getMessage());
        }

    }

    public boolean isPageLoadFinished() {
        return pageLoadFinished;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Logger2.debug("onPageFinished... time: "+System.currentTimeMillis()
                +", getProgress: "+view.getProgress()+", url: "+url);

        if(StatisticsUtils.needCollectWebview()){

            // 页面完全加载后只注入一次采集脚本
            if(view.getProgress() == 100 && !pageLoadFinished && URLUtil.isNetworkUrl(url)) {
                // When settings is null, the two globals are not defined before sn_webview.js
                // loads. With a latency of 3000 and a percent of 50, the script becomes
                // "javascript: var _sn_webviewLatency=3000,_sn_perfpercent=50;".
                Setting settings = StatisticsService.getInstance().getSettings();
                if(settings != null) {
                    String init_latency = "javascript: var _sn_webviewLatency="+settings.getWebviewLatency()+",_sn_perfpercent="+settings.getWebviewPerfPercent()+";";
                    view.loadUrl(init_latency);
                }

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
                    String add_jsi = StatisticsUtils.loadJsCode(view.getContext(), "addJavascriptInterface.js");
                    view.loadUrl(add_jsi);
                }

                String snwebview=StatisticsUtils.loadJsCode(view.getContext(), "sn_webview.js");
                view.loadUrl(snwebview);

                // Set only after every script load has been issued. Further onPageFinished calls
                // are skipped until onPageStarted clears the flag.
                pageLoadFinished=true;
            }
        }

    }



    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        long time=System.currentTimeMillis();
        // Clearing the flag here lets the next page that fully loads receive its scripts again.
        pageLoadFinished=false;
        Logger2.debug("onPageStarted... ["+time+"] url :"+url);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger2.debug("onReceivedError...errorCode: "+errorCode+"\n description: "+description
                +"\n failingUrl: "+failingUrl);
    }

}
