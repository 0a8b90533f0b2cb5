/*
 * Process-wide static switches for the local proxy and for HTTPS acceleration. It holds the
 * OPEN/CLOSE/SAMPLE status of each path, the whitelist filters, the sampling percentages, the
 * proxy port and the heartbeat addresses. Every HTTP-side setting has a parallel *Https field.
 */
package com.mivaro.maa;

import java.util.ArrayList;
import java.util.List;

/**
 * maa(移动应用加速)的全局状态：本地代理与https加速的开关、白名单与采样比例
 */
public final class MAAGlobal {

    /**
     * SAMPLE is used together with percent or percentHttps to accelerate only part of the traffic.
     */
    public enum maa_status {
        OPEN, CLOSE, SAMPLE
    }

    /**
     * 请求记录的加速标记：在白名单内且走了加速/未走加速
     */
    public static final int WHITE_FAST = 1;
    public static final int WHITE_NFAST = 0;

    public static maa_status MAA_STATUS = maa_status.CLOSE;
    public static maa_status MAA_STATUS_HTTPS = maa_status.CLOSE;

    /**
     * 本地代理端口，本地库初始化后设置
     */
    public static int PROXY_PORT = -1;

    public static boolean isMAA_PROXYINIT = false;
    public static boolean isProxyInitFinish = false;
    public static boolean isMAA_START_PROXY = false;
    public static boolean isMAA_START_HTTPS = false;
    public static boolean isWebViewFaster = false;
    public static boolean useH2OrSpdy = false;

    /**
     * 为true时只有白名单内的url或host走加速
     */
    public static boolean isMAAFilter = true;
    public static boolean isMAAFilterHttps = true;

    /**
     * SAMPLE状态下走加速的比例(0-100)
     */
    public static int percent = 0;
    public static int percentHttps = 0;

    /**
     * Plain shared ArrayLists; both start empty.
     */
    public static List<String> whiteList = new ArrayList<String>();
    public static List<String> whiteListHttps = new ArrayList<String>();

    /**
     * https加速的心跳地址
     */
    public static String configHeartUrlHttps = "https://maa.cdn.example/heart.html";

    /**
     * No setter is shown, so this value is read-only through getHeartUrl.
     */
    private static String heartUrl = "http://maa.cdn.example/heart.html";

    /**
     * 交给本地代理的可疑硬编码ip列表
     */
    private static String proxyParameter = "";

    public static String getHeartUrl() {
        return heartUrl;
    }

    /**
     * 本地代理在本机监听
     */
    public static String getProxy() {
        // Loopback address that ProxySettings and ProxyUcSettings pair with PROXY_PORT.
        return "127.0.0.1";
    }

    public static String getProxyParameter() {
        return proxyParameter;
    }
}
