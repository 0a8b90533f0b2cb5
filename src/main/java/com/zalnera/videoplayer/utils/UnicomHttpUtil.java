/*
 * Builds HTTP requests and connections that, while useUnicomIp holds, go to the address from
 * ConfigUtil.getUnicomIP instead of the URL's host, with the original host and port carried in a
 * Host header. Each entry point falls back to the static BaseXmlHandler.context when given null.
 * Each then parses the URL, checks hostCanFix, appends any explicit port, and replaces the first
 * occurrence of that host text. When rerouting does not apply, the URL is used unchanged and no
 * Host header is added.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.videoplayer.handler.BaseXmlHandler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class UnicomHttpUtil {

    /**
     * Rewrites an existing request in place instead of building a new one. Nothing changes when
     * the replacement yields the same string, and a failure to turn the rewritten URL into a URI
     * is swallowed.
     */
    public static void fixHttpGet(HttpGet httpGet, Context context, String url) {

        if (context == null) {
            context = BaseXmlHandler.context;
        }

        if (url != null && context != null && useUnicomIp(context)) {

            Uri uri = Uri.parse(url);

            String host = uri.getHost();

            if (!hostCanFix(host)) {
                return;
            }

            if (uri.getPort() > 0) {
                host = host + ":" + uri.getPort();
            }

            String fixedUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));

            if (fixedUrl != null && !fixedUrl.equals(url)) {

                httpGet.setHeader("Host", host);
                try {

                    httpGet.setURI(new URI(fixedUrl));

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * The early return for unfixable hosts matters because host is already non-null there. Falling
     * through would add a Host header to a connection that was not rewritten.
     */
    public static URLConnection getConntion(String url, Context context) throws MalformedURLException, IOException {

        if (context == null) {
            context = BaseXmlHandler.context;
        }

        String host = null;

        if (url != null && context != null && useUnicomIp(context)) {

            Uri uri = Uri.parse(url);

            host = uri.getHost();

            if (!hostCanFix(host)) {
                return new URL(url).openConnection();
            }

            if (uri.getPort() > 0) {
                host = host + ":" + uri.getPort();
            }

            url = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));

            LogUtils.error("url fixtounicom:" + url);
        }

        URLConnection urlConnection = new URL(url).openConnection();

        if (host != null) {

            urlConnection.addRequestProperty("Host", host);
        }

        return urlConnection;
    }

    /**
     * getHttpGet and getHttpPost repeat this pattern with their own request types.
     */
    public static HttpDelete getHttpDelete(String url, Context context) {

        if (context == null) {
            context = BaseXmlHandler.context;
        }

        if (url != null && context != null && useUnicomIp(context)) {

            Uri uri = Uri.parse(url);

            String host = uri.getHost();

            if (hostCanFix(host)) {

                if (uri.getPort() > 0) {
                    host = host + ":" + uri.getPort();
                }

                String fixedUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));

                HttpDelete httpDelete = new HttpDelete(fixedUrl);

                httpDelete.addHeader("Host", host);

                LogUtils.error("url fixtounicom:" + fixedUrl);

                return httpDelete;

            } else {

                return new HttpDelete(url);
            }

        } else {

            return new HttpDelete(url);
        }
    }

    public static HttpGet getHttpGet(String url, Context context) {

        if (context == null) {
            context = BaseXmlHandler.context;
        }

        if (url != null && context != null && useUnicomIp(context)) {

            Uri uri = Uri.parse(url);

            String host = uri.getHost();

            if (hostCanFix(host)) {

                if (uri.getPort() > 0) {
                    host = host + ":" + uri.getPort();
                }

                String fixedUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));

                HttpGet httpGet = new HttpGet(fixedUrl);

                httpGet.addHeader("Host", host);

                LogUtils.error("url fixtounicom:" + fixedUrl);

                return httpGet;

            } else {

                return new HttpGet(url);
            }

        } else {

            return new HttpGet(url);
        }
    }

    public static HttpPost getHttpPost(String url, Context context) {

        if (context == null) {
            context = BaseXmlHandler.context;
        }

        if (url != null && context != null && useUnicomIp(context)) {

            Uri uri = Uri.parse(url);

            String host = uri.getHost();

            if (hostCanFix(host)) {

                if (uri.getPort() > 0) {
                    host = host + ":" + uri.getPort();
                }

                String fixedUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));

                HttpPost httpPost = new HttpPost(fixedUrl);

                httpPost.addHeader("Host", host);

                LogUtils.error("url fixtounicom:" + fixedUrl);

                return httpPost;

            } else {

                return new HttpPost(url);
            }

        } else {

            return new HttpPost(url);
        }
    }

    private static boolean hostCanFix(String host) {

        return host != null && !host.matches("[0-9\\.]*") && !inBlackList(host);
    }

    /**
     * Uses exact string comparison, so subdomains of a listed host do not match.
     */
    private static boolean inBlackList(String host) {

        for (String h : BLACK_LIST) {

            if (h != null && h.equals(host)) {

                return true;
            }
        }

        return false;
    }

    // Hosts that are never redirected to the unicom IP
    private static final String[] BLACK_LIST = new String[]{"billing.provider.example", "livecenter.provider.example","cover.api.provider.example","so.api.provider.example","app.aplus.provider.example","way.provider.example","mtbu.api.provider.example"};

    /**
     * False for a null context. Otherwise it needs both isBuy and a non-empty unicom IP, and it is
     * evaluated each time a request is built.
     */
    public static boolean useUnicomIp(Context context) {

        return context != null && UnicomConfig.isBuy(context) && !TextUtils.isEmpty(ConfigUtil.getUnicomIP(context));
    }
}
