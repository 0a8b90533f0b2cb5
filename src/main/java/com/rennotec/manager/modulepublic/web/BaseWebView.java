/*
 * WebView subclass that applies shared settings in every constructor and records the default user
 * agent so it can be restored. setListener wraps the caller's chrome client so that it also drives
 * an optional progress bar, and forwards progress and titles to that client. It then hands both
 * clients to SNInstrumentation.
 */
package com.rennotec.manager.modulepublic.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

/**
 * 统一的 H5 容器：开启 JS 与本地存储，加载进度显示在 setProgressBar 给的进度条上。
 */
public class BaseWebView extends WebView {
    /**
     * 金币页面是否经过，为 true 时回到页面需要刷新
     */
    public static boolean isThroughGold = false;

    private ProgressBar mProgressBar;
    private WebViewTopBar.UniformClickListener mUniformClickListener;
    private String mClubId;
    private String mClubName;
    private String mClubLogo;
    private String mDefaultUserAgent;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Captured before any change, so setUserAgent always builds from this value: false
        // restores it, and true never appends the package name twice.
        mDefaultUserAgent = settings.getUserAgentString();
    }

    /**
     * 设置页面与标题回调；标题等仍交给 chromeClient，加载进度同时更新进度条
     */
    public void setListener(JSWebViewClient webViewClient, final JSWebChromeClient chromeClient) {
        // chromeClient must be non-null, because both callbacks call it unconditionally; only
        // these two callbacks are forwarded to it.
        JSWebChromeClient progressClient = new JSWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The bar hides once progress reaches 100 and shows again for any lower value.
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                chromeClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                chromeClient.onReceivedTitle(view, title);
            }
        };
        // Both clients are handed to SNInstrumentation with null as the second argument, rather
        // than being set directly on this view.
        SNInstrumentation.setWebViewListener(this, null, webViewClient, progressClient);
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        if (mProgressBar != null) {
            // A max of 100 matches WebView's 0–100 progress scale, so progress values map onto the
            // bar directly.
            mProgressBar.setMax(100);
        }
    }

    /**
     * @param status true 时在默认 UA 后加上应用标识，H5 据此判断是否在应用内打开
     */
    public void setUserAgent(boolean status) {
        // With a default UA of "X", true gives "X " followed by the package name, and false gives
        // "X" again.
        getSettings().setUserAgentString(status
                ? mDefaultUserAgent + " " + getContext().getPackageName() : mDefaultUserAgent);
    }

    public void setUniformClickListener(WebViewTopBar.UniformClickListener listener) {
        mUniformClickListener = listener;
    }

    /**
     * 俱乐部页面的信息
     */
    public void setClubInfo(String clubId, String clubName, String clubLogo) {
        mClubId = clubId;
        mClubName = clubName;
        mClubLogo = clubLogo;
    }
}
