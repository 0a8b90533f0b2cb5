package com.zalnera.videoplayer.Vast;

import android.content.Context;

/**
 * 带错误日志的监测发送(无广告补偿监测用)
 */
public class SendMonitorRequest2 {

    public static void sendMonitor(Context context, BaseBipLog base, String url, String sdkMonitor, boolean isClick) {
        SendMonitorRequest.sendMonitor(context, base, url, sdkMonitor, isClick, null);
    }
}
