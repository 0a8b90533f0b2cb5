/*
 * Points the process-wide http.proxyHost and http.proxyPort system properties at the local proxy
 * on loopback, so WebView traffic that honors them goes through it.
 */
package com.mivaro.maa.utils;

import android.webkit.WebView;

import com.mivaro.maa.MAAGlobal;

/**
 * 让WebView经本地代理加载：WebView读取进程的http代理设置
 */
public final class ProxySettings {

    public static void setProxy(WebView webView, String url) {
        System.setProperty("http.proxyHost", MAAGlobal.getProxy());
        // A PROXY_PORT still at -1 is written as the text "-1".
        System.setProperty("http.proxyPort", String.valueOf(MAAGlobal.PROXY_PORT));
    }
}
