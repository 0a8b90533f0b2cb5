/*
 * Background thread that applies one acceleration configuration. It stores the config string and
 * the HTTP and HTTPS flags first, and only then starts the local proxy and the HTTPS heartbeat
 * check, each started only if its flag is set.
 */
package com.mivaro.maa.http;

import android.content.Context;

import com.mivaro.maa.GlobalContext;

/**
 * 按配置开启加速：defaultConfig交给本地代理(snpx配置)，需要时初始化本地代理、启动https心跳检查
 */
class ConfigThread extends Thread {
    private final Context context;
    private final String defaultConfig;
    private final boolean isNeedProxy;
    private final boolean isNeedHttps;

    ConfigThread(Context context, String defaultConfig, boolean isNeedProxy, boolean isNeedHttps) {
        this.context = context;
        this.defaultConfig = defaultConfig;
        this.isNeedProxy = isNeedProxy;
        this.isNeedHttps = isNeedHttps;
        // The fixed thread name makes this thread easy to identify in thread dumps.
        setName("MAAConfigThread");
    }

    @Override
    public final void run() {
        // These assignments come before either starter is called, so both run with this
        // configuration already published.
        HttpOptimizer.snpxConfig = defaultConfig;
        GlobalContext.IsHttpFastest = isNeedProxy;
        GlobalContext.IsHttpsFastest = isNeedHttps;
        if (isNeedProxy) {
            HttpOptimizer.initProxy(context);
        }
        if (isNeedHttps) {
            HttpOptimizer.startHttpsCheckThread();
        }
    }
}
