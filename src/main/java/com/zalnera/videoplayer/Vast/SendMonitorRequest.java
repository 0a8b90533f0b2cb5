/*
 * Sends one ad show or click monitor. If the third-party monitor in VastAdMonitor accepts the URL,
 * it handles it. Otherwise a background thread issues a plain GET with a 10-second timeout and the
 * SDK user agent, and the call returns before that request finishes. When the reply fails and the
 * caller passed an AdErrorLog, the log is filled with the monitor URL, type, response code and
 * media URL, then sent.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送广告监测：第三方监测SDK能处理的交给VastAdMonitor，否则在后台线程GET监测地址。
 * 失败时若给了错误日志base，补上监测地址和应答码后上报。
 */
public class SendMonitorRequest {

    private static final int TIMEOUT = 10 * 1000;

    public static void sendMonitor(Context context, String url, String sdkMonitor, boolean isClick) {
        // No error log is passed, so a failed request is only written to the device log.
        sendMonitor(context, null, url, sdkMonitor, isClick, null);
    }

    /**
     * 带错误日志的监测发送(无广告补偿监测用)
     */
    public static void sendMonitor(Context context, BaseBipLog base, String url, String sdkMonitor, boolean isClick) {
        sendMonitor(context, base, url, sdkMonitor, isClick, null);
    }

    /** mediaUrl为广告素材地址，随错误日志上报 */
    public static void sendMonitor(final Context context, final BaseBipLog base, final String url, String sdkMonitor,
            final boolean isClick, final String mediaUrl) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (VastAdMonitor.sendMonitorReq(context, url, sdkMonitor, isClick)) {
            return;
        }
        // A new thread runs for each monitor; nothing waits for it or reports its result to the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the connection throws, and the check below counts 0 as a failure.
                int code = 0;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestProperty("User-Agent", NetworkUtils.USER_AGENT);
                    // getResponseCode sends the request, a GET by default, and blocks until the
                    // status line arrives.
                    code = conn.getResponseCode();
                } catch (Exception e) {
                    LogUtils.error("send monitor failed: " + url + " " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Codes 200 to 399 count as success, so 302 is not logged while 404 or 0 is. Only
                // AdErrorLog bases are filled and sent.
                if ((code < 200 || code >= 400) && base instanceof AdErrorLog) {
                    AdErrorLog log = (AdErrorLog) base;
                    log.setMtrUrl(url);
                    log.setMtrType(isClick ? "click" : "show");
                    log.setRspCode(String.valueOf(code));
                    // mediaUrl is null when reached through the shorter overloads.
                    log.setReqUrl(mediaUrl);
                    log.sendLog(context);
                }
            }
        }).start();
    }
}
