/*
 * Apache HttpClient route planner that can send plain http requests through the MAA proxy.
 * determineRoute keeps a forced route when one is set. Otherwise it reads the request's default
 * proxy, passes it through chooseProxy, and asks the ProxySelector-based determineProxy only when
 * no proxy comes back. chooseProxy substitutes MAAGlobal.getProxy() on PROXY_PORT only when all of
 * these hold: MAA proxying is enabled, the status is not CLOSE, the URL passes the whitelist or
 * filter, and HttpOptimizer.isFastestDNSOpen returns true. For a whitelisted request it also
 * records the fast or not-fast outcome on the HttpInformationEntry.
 */
package com.mivaro.statistics.tools;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;

public final class MaaRoutePlanner extends ProxySelectorRoutePlanner {
	private String tag = "SNProxySelectorRoutePlanner";

	private HttpRequest request;
	private HttpInformationEntry information;

	public MaaRoutePlanner(SchemeRegistry reg,
			HttpInformationEntry information, HttpRequest request) {
		// A null ProxySelector makes the superclass fall back to the JVM default selector in
		// determineProxy.
		super(reg, null);
		this.information = information;
		this.request = request;
	}

	private HttpHost chooseProxy(HttpHost host, HttpRequest request,
			HttpHost proxyHost) {
		// The given proxy is kept when a real proxy is already configured, when the scheme is not
		// "http" (so https is never redirected), or when MAA proxying is switched off.
		if ((proxyHost != null && !ConnRouteParams.NO_HOST.equals(proxyHost))
				|| !"http".equals(host.getSchemeName())
				|| !MAAGlobal.isMAA_START_PROXY
				|| host == null
				|| request == null) {

			return proxyHost;
		}

		URL url = null;
		try {
			URL hostUrl;

			hostUrl = new URL(host.toURI());
			URI targetURI = new URI(request.getRequestLine().getUri());
			// The URL is rebuilt from the host's protocol and authority plus only the request
			// path, so the query string is dropped before whitelist matching.
			url = new URL(hostUrl.getProtocol() + "://" + hostUrl.getAuthority()
					+ targetURI.getPath());
		} catch (MalformedURLException e) {
		} catch (URISyntaxException e) {
		}

		// A malformed host or request URI leaves the proxy unchanged.
		if (url == null) {
			return proxyHost;
		}

		final String hostName = host.getHostName();

		// MAA applies when the status is not CLOSE and any one of these holds: the rebuilt URL is
		// whitelisted, filtering is off, or the bare host name is whitelisted.
		if (MAAGlobal.MAA_STATUS != MAAGlobal.maa_status.CLOSE
				&& (MAAGlobal.whiteList.contains(url.toString())
						|| !MAAGlobal.isMAAFilter || MAAGlobal.whiteList
						.contains(hostName))) {

			final boolean isFastestDNSOpen = HttpOptimizer
					.isFastestDNSOpen(url);

			if (isFastestDNSOpen) {
				proxyHost = new HttpHost(MAAGlobal.getProxy(),
						MAAGlobal.PROXY_PORT);
			}

			// The fast or not-fast flag is recorded for every request that passes the whitelist,
			// whether or not the proxy was replaced.
			if (information != null) {
				if (!isFastestDNSOpen) {
					information.setMaaFast(MAAGlobal.WHITE_NFAST);
				} else {
					information.setMaaFast(MAAGlobal.WHITE_FAST);
				}
			}
		}
		return proxyHost;
	}

	public HttpRoute determineRoute(HttpHost target, HttpRequest request,
			HttpContext context) throws HttpException {

		if (request == null) {
			throw new IllegalStateException("Request must not be null.");
		}

		HttpRoute route = ConnRouteParams.getForcedRoute(request.getParams());

		if (route == null) {

			if (target == null) {
				throw new IllegalStateException(
						"Target host must not be null.");
			}
			// If we get here there is no forced route.
			// So we need to determine the route.

			final InetAddress local = ConnRouteParams
					.getLocalAddress(request.getParams());
			HttpHost proxy = (HttpHost) request.getParams().getParameter(
					ConnRoutePNames.DEFAULT_PROXY);

			proxy = chooseProxy(target, request, proxy);

			if (proxy != null) {

				// NO_HOST means an explicit "no proxy", so the route goes direct and the system
				// selector is not consulted.
				if (ConnRouteParams.NO_HOST.equals(proxy)) {
					// value of NO_HOST signals planner to ignore global proxy
					proxy = null;
				}

			} else {

				// This is reached only when there was no default proxy and MAA did not substitute
				// one.
				proxy = determineProxy(target, request, context);
			}

			final boolean secure = schemeRegistry.getScheme(
					target.getSchemeName()).isLayered();

			if (proxy == null) {

				route = new HttpRoute(target, local, secure);

			} else {

				route = new HttpRoute(target, local, proxy, secure);
			}
		}

		return route;
	}
}
