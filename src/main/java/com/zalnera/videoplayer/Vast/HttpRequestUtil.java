/*
 * Builds a fresh DefaultHttpClient on each call with 5-second connect and read timeouts. When the
 * system has an HTTP proxy for the URL, the client is routed through it, and stored cookies for
 * the URL are attached to the given request. The cookie goes on the request, not the client, so
 * the caller must execute that same request with the returned client.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 广告请求用的HttpClient：走系统代理设置(ProxySelector)，5秒超时，请求带上该地址已保存的cookie
 */
public class HttpRequestUtil {

    private static final int TIMEOUT = 5000;

    public static HttpClient getHttpClient(Context context, String url, HttpRequest request) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        // URI.create throws IllegalArgumentException on a malformed url, and nothing here catches
        // it.
        List<Proxy> proxies = ProxySelector.getDefault().select(URI.create(url));
        // Only the first proxy is used, and only if it is HTTP; DIRECT or SOCKS leaves the client
        // connecting directly.
        if (!proxies.isEmpty() && proxies.get(0).type() == Proxy.Type.HTTP) {
            InetSocketAddress address = (InetSocketAddress) proxies.get(0).address();
            ConnRouteParams.setDefaultProxy(params, new HttpHost(address.getHostString(), address.getPort()));
        }
        CookieUtils.getCookie(context, url, request);
        return client;
    }
}
