/*
 * Same as ProxySettings for the UC-kernel WebView: it sets the process-wide http.proxyHost and
 * http.proxyPort to loopback and MAAGlobal.PROXY_PORT.
 */
package com.mivaro.maa.utils;

import com.mivaro.maa.MAAGlobal;
import com.uc.webview.export.WebView;

/**
 * 让UC内核WebView经本地代理加载：同ProxySettings，使用进程的http代理设置
 */
public final class ProxyUcSettings {

    public static void setProxy(WebView webView, String url) {
        System.setProperty("http.proxyHost", MAAGlobal.getProxy());
        System.setProperty("http.proxyPort", String.valueOf(MAAGlobal.PROXY_PORT));
    }
}
