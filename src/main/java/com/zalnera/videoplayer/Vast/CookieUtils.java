/*
 * Connects ad HTTP traffic to the system CookieManager. Cookies from Apache responses are stored
 * per URL, and stored cookies are copied back onto Apache requests or HttpURLConnections. A cookie
 * string can also be split into a name-to-value map or searched for one name. Every read and write
 * goes through CookieManager, and any exception it throws is logged and swallowed rather than
 * passed on.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.zalnera.videoplayer.utils.LogUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * 广告请求的cookie，存取都经过系统的CookieManager
 */
public class CookieUtils {

    /** 保存响应里的全部Set-Cookie */
    public static void setCookie(Context context, String url, HttpResponse response) {
        if (response == null) {
            return;
        }
        // Each Set-Cookie header is stored with its own call, so a response that sets several
        // cookies keeps all of them.
        for (Header header : response.getHeaders("Set-Cookie")) {
            setCookie(context, url, header.getValue());
        }
    }

    public static void setCookie(Context context, String url, String cookie) {
        // An empty or null url or cookie is ignored without touching CookieManager.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie)) {
            return;
        }
        try {
            CookieManager.getInstance().setCookie(url, cookie);
        } catch (Exception e) {
            LogUtils.error("setCookie " + e);
        }
    }

    /** 给请求带上该url已保存的cookie */
    public static void getCookie(Context context, String url, HttpRequest request) {
        String cookie = getCookieString(url);
        if (!TextUtils.isEmpty(cookie)) {
            // setHeader replaces any Cookie header already on the request rather than adding a
            // second one.
            request.setHeader("Cookie", cookie);
        }
    }

    public static void setCookieInConnection(Context context, String url, HttpURLConnection conn) {
        String cookie = getCookieString(url);
        if (!TextUtils.isEmpty(cookie)) {
            conn.setRequestProperty("Cookie", cookie);
        }
    }

    public static String getCookieByKey(Context context, String url, String key) {
        // Yields null when nothing is stored for the url or the name is absent.
        return convertCookie(getCookieString(url)).get(key);
    }

    /** "a=1; b=2"转为键值表，空串或null得到空表 */
    public static Map<String, String> convertCookie(String cookie) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookie)) {
            return map;
        }
        for (String pair : cookie.split(";")) {
            // Only the first '=' splits, so "t=x=y" maps t to "x=y". Pieces with no '=' or
            // starting with it are dropped, and a repeated name keeps its last value.
            int index = pair.indexOf('=');
            if (index > 0) {
                map.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
            }
        }
        return map;
    }

    private static String getCookieString(String url) {
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            LogUtils.error("getCookie " + e);
            // A null result makes the callers skip setting the Cookie header.
            return null;
        }
    }
}
