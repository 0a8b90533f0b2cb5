/*
 * Holds process-wide runtime state for acceleration: the foreground flag, which is forwarded to
 * AppState, the current and previous network type, and the shared OkUrlFactory used for HTTPS
 * acceleration.
 */
package com.mivaro.maa;

import android.content.Context;

import com.mivaro.maa.app.AppState;
import com.mivaro.maa.utils.HookUtils;
import com.mivaro.statistics.tools.StatisticsService;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

/**
 * maa的运行上下文：应用前后台、当前网络类型与https加速使用的连接工厂
 */
public final class GlobalContext {

    /**
     * 是否开启http/https加速，由ConfigThread按配置设置
     */
    public static boolean IsHttpFastest = false;
    public static boolean IsHttpsFastest = false;

    public static String lastValidConnectType = "";
    public static String curValidConnectType = "";

    /**
     * Created when the class loads, with a default OkHttpClient, and shared by every caller.
     */
    public static OkUrlFactory snMaaOkUrlFactory = new OkUrlFactory(new OkHttpClient());

    public static Context getContext() {
        return StatisticsService.getInstance().getContext();
    }

    /**
     * 应用进入前台
     */
    public static void Resume() {
        AppState.isActive = true;
    }

    /**
     * 应用退到后台
     */
    public static void Pause() {
        AppState.isActive = false;
    }

    /**
     * 网络切换：记录网络类型并通知本地代理
     */
    public static void networkChange(String connectType) {
        // The current type is moved aside before it is replaced, so lastValidConnectType stays one
        // change behind: switching to A and then to B leaves last=A and cur=B, and only then is
        // the proxy told about B.
        lastValidConnectType = curValidConnectType;
        curValidConnectType = connectType;
        HookUtils.updateNetType(connectType);
    }
}
