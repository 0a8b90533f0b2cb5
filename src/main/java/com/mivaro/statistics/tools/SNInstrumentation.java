/*
 * Wraps HTTP traffic from HttpURLConnection, the legacy and okhttp3 OkHttp clients, Apache
 * HttpClient and WebView loads in static methods that take the receiver as their first argument.
 * When SNUtils.shouldCollectHttpData accepts a URL, the request is recorded in an
 * HttpInformationEntry, and the traffic may be sent through a proxy chosen from MAAGlobal flags
 * and white lists. Finished entries go through wrapResponse or getException into SyncHttpList.
 * SyncHttpList sorts them into public static lists, and when a list grows past its limit it sends
 * a message to the StatisticsService handler. Each list is guarded by synchronizing on the list
 * itself, and the WebView map is guarded the same way.
 */
package com.mivaro.statistics.tools;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.SNCall;
import com.squareup.okhttp.SNInternal;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.maa.utils.ProxySettings;
import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.AjaxData;
import com.mivaro.statistics.beans.CodePerfData;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.JsErrorData;
import com.mivaro.statistics.beans.WebViewInfo;
import com.mivaro.statistics.tools.okhttp3wrap.CallWrapper;
import com.mivaro.statistics.tools.okhttp3wrap.InternalWrapper;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;
import com.mivaro.statistics.tools.httpclient.HttpEntityWrapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.SNDns;
import okhttp3.SNInterceptor;
import okhttp3.internal.Internal;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Utility methods for monitoring and collecting data.
 */

public class SNInstrumentation {

	/**
	 * Holds entries accepted by SyncHttpList whose URL does not end in a static-resource suffix.
	 * Writers lock on this list before adding.
	 */
	public static List<HttpInformationEntry> mHttpInfoList = new ArrayList<HttpInformationEntry>();
	/**
	 * Holds error entries collected while error sampling is on. The same entry may also be added
	 * to mHttpInfoList or mRHttpInfoList.
	 */
	public static List<HttpInformationEntry> mEHttpInfoList = new ArrayList<HttpInformationEntry>();
	/**
	 * webviewList
	 */
	public static List<WebViewInfo> mWebViewInfoList = new ArrayList<WebViewInfo>();
	/**
	 * Js error list
	 */
	public static List<JsErrorData> mJsErrorList = new ArrayList<JsErrorData>();
	/**
	 * ajax error list
	 */
	public static List<AjaxData> mAjaxErrorData = new ArrayList<AjaxData>();
	/**
	 * Socket Info
	 */
	public final static List<DataBean> mSocketList = new ArrayList<DataBean>();
	/**
	 * The current method takes time
	 */
	public final static List<CodePerfData> mCodePerfList = new ArrayList<CodePerfData>();
	/**
	 * Static resources
	 */
	public static List<HttpInformationEntry> mRHttpInfoList = new ArrayList<HttpInformationEntry>();

	/**
	 * Maps each WebView passed to setWebViewListener to its JSWebViewClient. Because the keys are
	 * weak, an entry can disappear once its WebView is otherwise unreachable, and quitWebView also
	 * removes entries explicitly.
	 */
	public static  WeakHashMap<WebView,JSWebViewClient> mWebViewClientList = new WeakHashMap<WebView,JSWebViewClient>();

	/**
	 * Adds the entry under the list lock and counts one more than the size read beforehand. When
	 * that count passes 50, it sends message 16 to the service handler. For example, 50 stored
	 * entries plus this one gives 51, which sends the message.
	 */
	private static void addErrorEntry(HttpInformationEntry entry){
		int listLen = mEHttpInfoList.size();
		synchronized(mEHttpInfoList) {
			mEHttpInfoList.add(entry);
			listLen++;
			Logger2.info("mEHttpexeInfoList = " + mEHttpInfoList.size());
		}
		if(listLen > 50){
			Handler handler = StatisticsService.getInstance().getHandler();
			handler.sendEmptyMessage(16);
		}
	}


    /**
     * Each white-list key is compiled as a regex, and matches() must cover the whole normalized
     * URL. For example, the key "a/b" does not match "a/b/c", but "a/b.*" does. A null or empty
     * map returns false.
     */
    private static boolean isUrlInWhiteList(String url) {
        url = SNUtils.normalizeUrl(url);
        Map urlWhiteList = StatisticsService.getInstance().getSettings().getUrlWhiteList();
        if (urlWhiteList != null && !urlWhiteList.isEmpty()) {
            HashSet<String> urlWiterList = new HashSet<String>(urlWhiteList.keySet());
            for (String regEx : urlWiterList) {
                // A malformed key is only logged, and the loop goes on to the remaining keys.
                try {
                    Pattern pr = Pattern.compile(regEx);
                    Matcher mc = pr.matcher(url);
                    if (mc.matches()) {
                        return true;
                    }
                } catch (Exception ex) {
                    Logger2.error("urlWiterList.Pattern url:" + url + " regEx:" + regEx + " excMessage:" + ex.getMessage());
                }
            }
        }
        return false;
    }


	/**
	 * Runs with the class as its lock. A collection strategy of 0 records nothing. Strategy 1
	 * keeps every URL that shouldCollectUrl accepts, and any other value keeps only white-listed
	 * URLs. Error sampling runs before URL filtering, so an error entry can be kept even when its
	 * URL is then rejected.
	 */
	public static synchronized void SyncHttpList(HttpInformationEntry entry){
		String statusCode  = "";
		if (StatisticsService.getInstance().getSettings().getCollectionStrategy() == 0)
			return;
		Logger2.info("isHttpErrorSamp == " + StatisticsService.getInstance().getSettings().isHttpErrorSamp());
		Logger2.info("isCollectionAllError == " + StatisticsService.getInstance().getSettings().isCollectAllError());

		statusCode = entry.getStatusCode();
		/**
		 * Sampling MAA all errors
		 */
		if(StatisticsService.getInstance().getSettings().isHttpErrorSamp()){
			/**
			 * Finding abnormal request data
			 */
			if (!"".equals(entry.getExceptionCode())) {
				addErrorEntry(entry);
			} else if ("".equals(statusCode)||TextUtils.isEmpty(statusCode)||Integer.valueOf(statusCode)>=400) {
				addErrorEntry(entry);
			}
		}

		// The host URL built by getRequestInfo or fillRequestInfo has no query, so the suffix test
		// below sees only protocol, authority and path.
		if(!TextUtils.isEmpty(entry.getRequestHostUrl())){
			if (SNUtils.shouldCollectUrl(entry.getRequestHostUrl())) {
				if ( StatisticsService.getInstance().getSettings().getCollectionStrategy()==1 || isUrlInWhiteList(entry.getRequestHostUrl())) {
					int listLen = mRHttpInfoList.size();
					int listLen2 = mHttpInfoList.size();
					// The suffix test is case-sensitive and needs no dot. For example,
					// "/img/logo.png" goes to mRHttpInfoList, while "/img/LOGO.PNG" goes to
					// mHttpInfoList.
					if (entry.getRequestHostUrl().endsWith("jpg")
							|| entry.getRequestHostUrl().endsWith("gif")
							|| entry.getRequestHostUrl().endsWith("png")
							|| entry.getRequestHostUrl().endsWith("bmp")
							|| entry.getRequestHostUrl().endsWith("swf")
							|| entry.getRequestHostUrl().endsWith("js")
							|| entry.getRequestHostUrl().endsWith("css")
							|| entry.getRequestHostUrl().endsWith("webp")) {
						synchronized(mRHttpInfoList) {
							listLen++;
							mRHttpInfoList.add(entry);
						}
					}else{
						synchronized(mHttpInfoList) {
							mHttpInfoList.add(entry);
							listLen2++;
						}
					}

					// The limit applies to both lists together. For example, 60 resources plus 41
					// other entries gives 101, which sends message 1 to the service handler.
					if (listLen2+listLen > 100) {
						Handler handler = StatisticsService.getInstance().getHandler();
						handler.sendEmptyMessage(1);
					}
				}
			}
		}

	}

	/**
	 * Choosing the HTTPS wrapper for HttpsURLConnection inputs lets callers keep casting the
	 * result to HttpsURLConnection.
	 */
	private static HttpURLConnection wrapConnection(HttpURLConnection connection,
			HttpInformationEntry entry) {
		if (!(connection instanceof HttpsURLConnection))
			return new HttpUrlConnectionWrapper(connection, entry);
		else
			return new HttpsUrlConnectionWrapper((HttpsURLConnection) connection, entry);
	}

	/**
	 * Builds an HTTP proxy from MAAGlobal.getProxy() and PROXY_PORT and sets it on the factory's
	 * client. Callers pass a clone, so the caller's own factory keeps its settings. With no proxy
	 * host configured, it returns null and changes nothing.
	 */
	private static Proxy setupProxy(OkUrlFactory okUrlFactory) {
		Proxy proxy = null;
		String maaProxy = MAAGlobal.getProxy();
		if (!TextUtils.isEmpty(maaProxy)) {
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(maaProxy, MAAGlobal.PROXY_PORT));
			okUrlFactory.client().setProxy(proxy);
		}
		return proxy;

	}

	/**
	 * Connections that are not HttpURLConnection, such as file: URLs, come back unwrapped because
	 * only HTTP connections have a wrapper.
	 */
	private static URLConnection openUrlConnection(URL url, Proxy proxy, HttpInformationEntry entry) throws IOException {
		URLConnection connection = null;
		if (proxy != null)
			connection = url.openConnection(proxy);
		else
			connection = url.openConnection();
		if (!(connection instanceof HttpsURLConnection)) {
			if (!(connection instanceof HttpURLConnection))
				return connection;
			return new HttpUrlConnectionWrapper((HttpURLConnection) connection, entry);
		} else
			return new HttpsUrlConnectionWrapper((HttpsURLConnection) connection, entry);
	}

	/**
	 * Returns null instead of throwing when the factory, its client or the URL is null. If the
	 * client already has a proxy or a proxy selector, no MAA routing happens and the connection is
	 * only wrapped for collection. Otherwise an https URL may be opened through the shared
	 * GlobalContext.snMaaOkUrlFactory, and an http URL through a proxied clone of the factory.
	 */
	@ReplaceCallSite
	public static HttpURLConnection open(OkUrlFactory okUrlFactory,  URL url) throws IOException {
		if(okUrlFactory==null||okUrlFactory.client()==null||url==null) return null;

		Proxy proxy = okUrlFactory.client().getProxy();
		ProxySelector proxySelector = okUrlFactory.client().getProxySelector();
		if (proxy != null || proxySelector != null) {
			if(SNUtils.shouldCollectHttpData(url.toString()))
			{
				HttpInformationEntry entry = new HttpInformationEntry();
				getRequestInfo(url, entry);
				return wrapConnection(okUrlFactory.open(url), entry);
			}
			else
				return okUrlFactory.open(url);
		}
		// The protocol is compared exactly against lowercase "https" and "http". Any other
		// protocol skips both proxy checks and opens through the given factory.
		String responseUrlProtocol = url.getProtocol();
		if (SNUtils.shouldCollectHttpData(url.toString())) {
			HttpInformationEntry entry = new HttpInformationEntry();
			getRequestInfo(url, entry);
			HttpURLConnection connection;
			if (responseUrlProtocol.equals("https") && shouldUseHttpsProxy(url, entry)) {
				okUrlFactory = GlobalContext.snMaaOkUrlFactory;
				connection = wrapConnection(okUrlFactory.open(url), entry);
			} else {
				if (responseUrlProtocol.equals("http") && shouldUseHttpProxy(url, entry)) {
					// The clone receives the proxy, so the caller's factory and client are left
					// unchanged for later calls.
					okUrlFactory = okUrlFactory.clone();
					setupProxy(okUrlFactory);
				}
				connection = wrapConnection(okUrlFactory.open(url), entry);
			}
			return connection;
		} else {
			HttpURLConnection connection;
			// Follows the same routing as the collected branch, but passes a null entry, so
			// neither proxy check records a fast or not-fast mark.
			if (responseUrlProtocol.equals("https") && shouldUseHttpsProxy(url, null)) {
				okUrlFactory = GlobalContext.snMaaOkUrlFactory;
				connection = okUrlFactory.open(url);
			} else {
				if (responseUrlProtocol.equals("http") && shouldUseHttpProxy(url, null)) {
					OkUrlFactory copyOkUrl = okUrlFactory.clone();
					setupProxy(copyOkUrl);
					connection = copyOkUrl.open(url);
				} else
					connection = okUrlFactory.open(url);
			}
			return connection;
		}
	}

	/**
	 * Returns false unless isMAA_START_HTTPS is set and MAA_STATUS_HTTPS is not CLOSE. A URL
	 * qualifies when filtering is off, or when whiteListHttps holds either the full URL string or
	 * the host. The answer then comes from HttpOptimizer.isFastestDNSOpenHttps, and a non-null
	 * entry is marked WHITE_FAST or WHITE_NFAST to match. Entries for URLs that do not qualify are
	 * not marked.
	 */
	private static boolean shouldUseHttpsProxy(URL url, HttpInformationEntry entry) {
		boolean flag = false;
		if (url == null)
			return false;
		if (MAAGlobal.isMAA_START_HTTPS) {
			String host = url.getHost().toString();
			if(MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.CLOSE)
				return false;
			if (MAAGlobal.whiteListHttps.contains(url.toString())||
					!MAAGlobal.isMAAFilterHttps ||
					MAAGlobal.whiteListHttps.contains(host)) {
				flag = HttpOptimizer.isFastestDNSOpenHttps(url);
				if (entry != null)
					if (!flag)
						entry.setMaaFast(MAAGlobal.WHITE_NFAST);
					else
						entry.setMaaFast(MAAGlobal.WHITE_FAST);
			} else
				flag = false;
		}
		return flag;
	}



	/**
	 * Mirrors shouldUseHttpsProxy for plain HTTP, using isMAA_START_PROXY, MAA_STATUS,
	 * isMAAFilter, whiteList and HttpOptimizer.isFastestDNSOpen instead.
	 */
	private static boolean shouldUseHttpProxy(URL url, HttpInformationEntry entry) {
		boolean flag = false;
		if (url == null)
			return false;
		if (MAAGlobal.isMAA_START_PROXY) {
			String host = url.getHost().toString();
			if(MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.CLOSE)
				return false;
			if (MAAGlobal.whiteList.contains(url.toString())||
					!MAAGlobal.isMAAFilter||
					MAAGlobal.whiteList.contains(host)) {
				flag = HttpOptimizer.isFastestDNSOpen(url);
				if (entry != null)
					if (!flag)
						entry.setMaaFast(MAAGlobal.WHITE_NFAST);
					else
						entry.setMaaFast(MAAGlobal.WHITE_FAST);
			} else
				flag = false;
		}
		return flag;
	}


	//Use URL.openConnection
	@ReplaceCallSite
	public static URLConnection openConnection(URL url) throws IOException {
		// A collected https URL that passes the HTTPS check opens through the shared OkUrlFactory.
		// A collected http URL that passes the HTTP check opens through an MAA proxy, and anything
		// else opens directly. Collected HTTP connections are always wrapped. Unlike
		// open(OkUrlFactory, URL), this method does not call getRequestInfo on the entry.
		String responseUrlProtocol = url.getProtocol();
		URLConnection connection;
		if (SNUtils.shouldCollectHttpData(url.toString())) {
			HttpInformationEntry entry = new HttpInformationEntry();
			if (responseUrlProtocol.equals("https") && shouldUseHttpsProxy(url, entry))
				connection = wrapConnection(GlobalContext.snMaaOkUrlFactory.open(url), entry);
			else {
				if (responseUrlProtocol.equals("http") && shouldUseHttpProxy(url, entry)) {
					// Builds the proxy address from MAAGlobal.getProxy() and PROXY_PORT, the same
					// pair that setupProxy uses.
					Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT));
					connection = openUrlConnection(url, proxy, entry);
				} else
					connection = openUrlConnection(url, null, entry);
			}
		} else {
		    if (responseUrlProtocol.equals("https") && shouldUseHttpsProxy(url, null))
				connection = GlobalContext.snMaaOkUrlFactory.open(url);
			else {
				if (responseUrlProtocol.equals("http") && shouldUseHttpProxy(url, null))
					connection = url.openConnection(new Proxy(Proxy.Type.HTTP,new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT)));
				else
					connection = url.openConnection();
			}
		}
		return connection;
	}

	//Use URL.openConnection
	@ReplaceCallSite
	public static URLConnection openConnection(URL url, Proxy proxy) throws IOException {
		// Always uses the caller's proxy and makes no MAA routing decision. The only difference
		// for collected URLs is that the connection is wrapped with a new entry.
		if (SNUtils.shouldCollectHttpData(url.toString())) {
			HttpInformationEntry entry = new HttpInformationEntry();
			return openUrlConnection(url, proxy, entry);
		} else
			return url.openConnection(proxy);
	}

	/**
	 * Stamps the end time, lets SNUtils.fillExceptionInfo record the failure, and queues the entry
	 * unless SNUtils.isFiltered rejects it. It returns the same exception, so callers can write
	 * "throw getException(e, entry)" and rethrow the original unchanged.
	 */
	public static IOException getException(IOException e, HttpInformationEntry entry) {
		entry.setEndTime(Long.valueOf(System.currentTimeMillis()));
		SNUtils.fillExceptionInfo(entry, e);
		if (!SNUtils.isFiltered(entry))
			SyncHttpList(entry);
		return e;
	}

	public static void getRequestInfo(URL url, HttpInformationEntry entry) {
		String hostUrl = url.getProtocol() + "://" + url.getAuthority() + url.getPath();
		entry.setRequestHostUrl(hostUrl);
	}


	/**
	 * Stamps the end time before any null check, so a null response still yields an entry that
	 * goes to SyncHttpList with no status. A non-null response gets its status, first-packet time,
	 * header values and Content-Length recorded, and its entity replaced by an HttpEntityWrapper
	 * bound to the entry.
	 */
	protected static HttpResponse wrapResponse(HttpResponse response,
			HttpInformationEntry entry) {
		entry.setEndTime(Long.valueOf(System.currentTimeMillis()));
		if (response != null) {
			int code = response.getStatusLine().getStatusCode();
			entry.setStatusCode(Integer.toString(code));
			entry.setFirstPkgEnd(System.currentTimeMillis());
			HttpEntity entity = response.getEntity();
			if (code < 500) {
				response.setEntity(new HttpEntityWrapper(response.getEntity(), entry));
			} else {
				// For status 500 or above, the body is read in full to store it as exception info.
				// The body is then re-wrapped as a UTF-8 StringEntity so the caller can still read
				// it after this method has consumed the stream. If reading fails, the original
				// entity is wrapped instead.
				try {
					String bodyStr = EntityUtils.toString(entity);
					entry.setExceptionInfo(bodyStr);
					StringEntity stringEntity = new StringEntity(bodyStr, "UTF-8");
					response.setEntity(new HttpEntityWrapper(stringEntity, entry));
				} catch (ParseException e2) {
					response.setEntity(new HttpEntityWrapper(response.getEntity(), entry));
				} catch (IOException e) {
					response.setEntity(new HttpEntityWrapper(response.getEntity(), entry));
				}
			}
			// Joins only the header values, not the names, with ";". Any "|" becomes a space, and
			// the trailing ";" is cut off. For example, the values "text/html" and "12" give
			// "text/html;12". With no headers, the result is "".
			StringBuffer headInfo = new StringBuffer("");
			for (int i = 0; i < response.getAllHeaders().length; i++) {
				headInfo.append(response.getAllHeaders()[i].getValue()).append(";");
			}
			String requestHeader = headInfo.toString();
			if (requestHeader != null) {
				if (requestHeader.contains("|")) {
					requestHeader = requestHeader.replace("|", " ");
				}
				if (requestHeader.length() > 0) {
					requestHeader = requestHeader.substring(0, requestHeader.length() - 1);
				}
			}
			Logger2.info("response.getAllHeaders()=" + requestHeader);
			entry.setResponseHead(requestHeader);

			// Only the first Content-Length header is used. Without one, the response length stays
			// unset.
			if (response.getHeaders("Content-Length").length != 0) {
				entry.setResponseLength(response.getHeaders("Content-Length")[0].getValue());
			}
		}
		if (!SNUtils.isFiltered(entry))
			SyncHttpList(entry);

		return response;
	}

	/**
	 * Maps request.hashCode() to the unwrapped okhttp3 Call that newCall3 created. Writers lock on
	 * the map, and a later request with the same hash code replaces the earlier value.
	 */
	public static final HashMap<Integer,Call> callRequest =new HashMap<>();
	/**
	 * For a collected URL, wraps okhttp3 Internal.instance in an InternalWrapper at most once,
	 * guarded by the instanceof check. It then gives every SNInterceptor already on the client a
	 * reference to that client, creates the call from the unchanged client, and returns it inside
	 * a CallWrapper. Other URLs get the plain call.
	 */
	@ReplaceCallSite(methodName = "newCall")
	public static okhttp3.Call newCall3(OkHttpClient client, okhttp3.Request request) {
		if (SNUtils.shouldCollectHttpData(request.url().toString())) {
			if (!(Internal.instance instanceof InternalWrapper)) {
				Internal.instance = new InternalWrapper(Internal.instance);
			}

			final List<okhttp3.Interceptor> interceptorList = client.interceptors();
			for (int i=0; i<interceptorList.size(); i++){
				okhttp3.Interceptor snInterceptor = interceptorList.get(i);
				if(snInterceptor instanceof SNInterceptor){
					((SNInterceptor)snInterceptor).setHttpClient(client);
				}
			}
			okhttp3.Call call = client.newCall(request);
			CallWrapper callWrapper = new CallWrapper(call);
			synchronized (callRequest) {
				callRequest.put(request.hashCode(), call);
			}
			return callWrapper;
		} else {
			return client.newCall(request);
		}
	}

	/**
	 * Builds a new client from client.newBuilder() so that exactly one SNInterceptor, added
	 * together with SNDns, ends up last. The original client is left unmodified, and the resulting
	 * call is registered in callRequest just as in newCall3.
	 */
	@Deprecated
	public static okhttp3.Call newCall3Fake(OkHttpClient client, okhttp3.Request request) {
		if (SNUtils.shouldCollectHttpData(request.url().toString())) {
			if (!(Internal.instance instanceof InternalWrapper)) {
				Internal.instance = new InternalWrapper(Internal.instance);
			}
			final OkHttpClient.Builder builder = client.newBuilder();
			final List<okhttp3.Interceptor> interceptorList = client.interceptors();
			int index = 0;
			OkHttpClient newClient;
			boolean newClientFlag = true;
			// With no SNInterceptor present, the loop ends with the flag false and a new one is
			// appended. If one is already last, the flag stays true and the builder is reused as
			// it is. If one sits elsewhere, for example [A, SN, B], it is removed and a new one
			// appended, giving [A, B, SN'].
			while (true) {
				if (index >= interceptorList.size()) {
					newClientFlag = false;
					break;
				}
				okhttp3.Interceptor snInterceptor = interceptorList.get(index);
				if (!(snInterceptor instanceof SNInterceptor)) {
					index++;
					continue;
				}
				if (index != interceptorList.size() - 1) {
					builder.interceptors().remove(snInterceptor);
					newClientFlag = false;
				}
				break;
			}

			if (!newClientFlag) {
				SNInterceptor snInterceptor = new SNInterceptor();
				// Only a newly created SNInterceptor gets setHttpClient with the built client. An
				// interceptor kept in last place is not updated here.
				newClient = builder.addInterceptor(snInterceptor).dns(new SNDns()).build();
				snInterceptor.setHttpClient(newClient);
			} else {//if exist interceptor in last position, go to the branch where created a new client by previous builder
				newClient = builder.build();
			}
			okhttp3.Call call = newClient.newCall(request);

			CallWrapper callWrapper = new CallWrapper(call);
			synchronized (callRequest) {
				callRequest.put(request.hashCode(), call);
			}
			return callWrapper;
		} else {
			return client.newCall(request);
		}
	}

	@ReplaceCallSite
	public static com.squareup.okhttp.Call  newCall(com.squareup.okhttp.OkHttpClient client, Request request)
	{

		// Legacy OkHttp path: wraps the legacy Internal.instance in an SNInternal once, then
		// returns an SNCall built from the client and request with a null third argument instead
		// of the client's own call.
		if (SNUtils.shouldCollectHttpData(request.urlString())) {
			if((com.squareup.okhttp.internal.Internal.instance instanceof SNInternal)==false)
			{
				com.squareup.okhttp.internal.Internal.instance =
						new SNInternal(com.squareup.okhttp.internal.Internal.instance);
			}
			return new SNCall(client, request, null);
		} else
			return client.newCall(request);

	}

	/**
	 * Builds the client directly from newBuilder3 without further changes.
	 */
	public static OkHttpClient initOKHttpClient3() {
		OkHttpClient.Builder builder = newBuilder3();
		return builder.build();
	}

	/**
	 * When collection is enabled, returns a fresh builder that already has an SNInterceptor and
	 * SNDns. setHttpClient is not called here. Clients built this way get it from newCall3, which
	 * sets the client on each SNInterceptor when a call is made.
	 */
	public static OkHttpClient.Builder newBuilder3() {
		if (SNUtils.isHttpCollectEnabled()) {
			if (!(Internal.instance instanceof InternalWrapper)) {
				Internal.instance = new InternalWrapper(Internal.instance);
			}
			SNInterceptor snInterceptor = new SNInterceptor();
			return new OkHttpClient.Builder().addInterceptor(snInterceptor).dns(new SNDns());
		} else {
			Logger2.info("[tmk,okhttp3], not need collect");
			return new OkHttpClient.Builder();
		}
	}

	/**
	 * Applies the same "SNInterceptor must be last" rule as newCall3Fake. It works on the caller's
	 * builder itself, so a misplaced interceptor is removed from, and a new one appended to, that
	 * builder.
	 */
	@Deprecated
	public static OkHttpClient buildOKHttpClient3(OkHttpClient.Builder  builder) {
		if (SNUtils.isHttpCollectEnabled()) {
			if (!(Internal.instance instanceof InternalWrapper)) {
				Internal.instance = new InternalWrapper(Internal.instance);
			}
			final List<okhttp3.Interceptor> interceptorList = builder.interceptors();
			int index = 0;
			boolean newClientFlag = true;
			while (true) {
				if (index >= interceptorList.size()) {
					newClientFlag = false;
					break;
				}
				okhttp3.Interceptor snInterceptor = interceptorList.get(index);
				if (!(snInterceptor instanceof SNInterceptor)) {
					index++;
					continue;
				}
				if (index != interceptorList.size() - 1) {
					builder.interceptors().remove(snInterceptor);
					newClientFlag = false;
				}
				break;
			}

			OkHttpClient client;
			// A flag of false covers both the missing and the misplaced case. Either way, a new
			// interceptor and SNDns are added, and the interceptor is then given the built client.
			if (!newClientFlag) {
				Logger2.info("tmk, okhttp3 needAdd interceptor");
				SNInterceptor snInterceptor = new SNInterceptor();
				client = builder.addInterceptor(snInterceptor).dns(new SNDns()).build();
				snInterceptor.setHttpClient(client);
			} else {//if exist interceptor in last position, go to the branch where created a new client by previous builder
				client = builder.build();
			}
			return client;
		} else {
			Logger2.info("[tmk,okhttp3], not need collect");
			return builder.build();
		}
	}

	/**
	 * Collected path: RequestTracker is cleared before getOrCreate supplies the entry, and cleared
	 * again on both the success and the failure exit. Trace headers and the URL are filled in, and
	 * a MaaRoutePlanner may be installed before the request runs. Failures are recorded and
	 * rethrown through getException. Uncollected requests still go through setRoutePlanner, with a
	 * null entry.
	 */
	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpHost host,
			HttpRequest request) throws IOException {
		if (SNUtils.shouldCollectHttpData(host.toURI())) {
			RequestTracker.clear();
			HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
			fillRequestInfo(host, request, entry);
			try {
				setRoutePlanner(client, entry, request);
				HttpResponse response = client.execute(host, request);
				RequestTracker.clear();
				return wrapResponse(response, entry);
			} catch (IOException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			}
		} else {
			setRoutePlanner(client, null, request);
			return client.execute(host, request);
		}
	}

	/**
	 * Same flow as the host-based overload, except that the URL and headers come from the
	 * HttpUriRequest's own URI.
	 */
	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpUriRequest request)
			throws IOException {
		if (SNUtils.shouldCollectHttpData(request.getURI().toString())) {
			RequestTracker.clear();
			HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
			fillRequestInfo(request, entry);
			try {
				setRoutePlanner(client, entry, request);
				HttpResponse response = client.execute(request);
				RequestTracker.clear();
				return wrapResponse(response, entry);
			} catch (IOException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			}
		} else {
			setRoutePlanner(client, null, request);
			return client.execute(request);
		}
	}

	/**
	 * Handles ClientProtocolException, a subclass of IOException, exactly like any other
	 * IOException.
	 */
	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpUriRequest request,
			HttpContext context) throws IOException {
		if (SNUtils.shouldCollectHttpData(request.getURI().toString())) {
			RequestTracker.clear();
			HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
			fillRequestInfo(request, entry);
			try {
				setRoutePlanner(client, entry, request);
				HttpResponse response = client.execute(request, context);
				RequestTracker.clear();
				return wrapResponse(response, entry);
			} catch (ClientProtocolException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			} catch (IOException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			}
		} else {
			setRoutePlanner(client, null, request);
			return client.execute(request, context);
		}
	}

	/**
	 * Same flow as execute(client, host, request), passing the caller's HttpContext through to the
	 * client.
	 */
	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpHost target,
			HttpRequest request, HttpContext context) throws IOException {
		if (SNUtils.shouldCollectHttpData(target.toURI())) {
			RequestTracker.clear();
			HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
			fillRequestInfo(target, request, entry);
			try {
				setRoutePlanner(client, entry, request);
				HttpResponse response = client.execute(target, request, context);
				RequestTracker.clear();
				return wrapResponse(response, entry);
			} catch (IOException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			}
		} else {
			setRoutePlanner(client, null, request);
			return client.execute(target, request, context);
		}
	}




	/**
	 * Response-handler variant: the caller's handler runs inside a ResponseHandlerWrapper bound to
	 * the entry, and wrapResponse is not called. The handler's result is returned through an
	 * unchecked cast to T.
	 */
	@ReplaceCallSite
	public static <T> T execute(HttpClient client, HttpHost target,
			HttpRequest request, ResponseHandler<? extends T> responseHandler,
			HttpContext context) throws IOException, ClientProtocolException {
		if (SNUtils.shouldCollectHttpData(target.toURI())) {
			RequestTracker.clear();
			HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
			fillRequestInfo(target, request, entry);
			try {
				setRoutePlanner(client, entry, request);
				ResponseHandlerWrapper respHandlerWrapper = new ResponseHandlerWrapper(entry, responseHandler);
				Object result = client.execute(target, request, respHandlerWrapper, context);
				RequestTracker.clear();
				return (T) result;
			} catch (ClientProtocolException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			} catch (IOException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			}
		} else {
			setRoutePlanner(client, null, request);
			return client.execute(target, request, responseHandler, context);
		}

	}

	/**
	 * Same as the variant above, without an HttpContext.
	 */
	@ReplaceCallSite
	public static <T> T execute(HttpClient client, HttpHost target,
			HttpRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		if (SNUtils.shouldCollectHttpData(target.toURI())) {
			RequestTracker.clear();
			HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
			fillRequestInfo(target, request, entry);
			try {
				setRoutePlanner(client, entry, request);
				ResponseHandlerWrapper respHandlerWrapper = new ResponseHandlerWrapper(entry, responseHandler);
				Object result = client.execute(target, request, respHandlerWrapper);
				RequestTracker.clear();
				return (T) result;
			} catch (ClientProtocolException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			} catch (IOException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			}
		} else {
			setRoutePlanner(client, null, request);
			return client.execute(target, request, responseHandler);
		}
	}

	/**
	 * URI-based handler variant, taking the URL and headers from request.getURI().
	 */
	@ReplaceCallSite
	public static <T> T execute(HttpClient client, HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context)
			throws IOException, ClientProtocolException {
		if (SNUtils.shouldCollectHttpData(request.getURI().toString())) {
			RequestTracker.clear();
			HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
			fillRequestInfo(request, entry);
			try {
				setRoutePlanner(client, entry, request);
				ResponseHandlerWrapper respHandlerWrapper = new ResponseHandlerWrapper(entry, responseHandler);
				Object result = client.execute(request, respHandlerWrapper, context);
				RequestTracker.clear();
				return (T) result;
			} catch (ClientProtocolException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			} catch (IOException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			}
		} else {
			setRoutePlanner(client, null, request);
			return client.execute(request, responseHandler, context);
		}
	}

	/**
	 * URI-based handler variant without an HttpContext.
	 */
	@ReplaceCallSite
	public static <T> T execute(HttpClient client, HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler)
			throws IOException, ClientProtocolException {
		if (SNUtils.shouldCollectHttpData(request.getURI().toString())) {
			RequestTracker.clear();
			HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
			fillRequestInfo(request, entry);
			try {
				setRoutePlanner(client, entry, request);
				ResponseHandlerWrapper respHandlerWrapper = new ResponseHandlerWrapper(entry, responseHandler);
				Object result = client.execute(request, respHandlerWrapper);
				RequestTracker.clear();
				return (T) result;
			} catch (ClientProtocolException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			} catch (IOException e) {
				RequestTracker.clear();
				throw getException(e, entry);
			}
		} else {
			setRoutePlanner(client, null, request);
			return client.execute(request, responseHandler);
		}
	}

	private static void fillRequestInfo(HttpHost host, HttpRequest request, HttpInformationEntry entry) {
		request.setHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id());
		request.setHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type());
		Header[] headers = request.getAllHeaders();
		if (headers != null && headers.length > 0 ) {
			entry.setRequestHead(Arrays.asList(headers).toString());
		}

		if(host==null||request==null)
			return;
		String strHost = host.toURI();
		String strUrl = request.getRequestLine().getUri();
		try {
			URL url = new URL(strHost);
			URI uri  = new URI(strUrl);
			strHost = url.getProtocol() + "://" + url.getAuthority() + uri.getPath();
			entry.setRequestHostUrl(strHost);
		} catch (MalformedURLException e) {
			entry.setRequestHostUrl(strHost);
		}catch (URISyntaxException e2){
			entry.setRequestHostUrl(strHost);
		}

	}

	/**
	 * Installs a MaaRoutePlanner only on a DefaultHttpClient whose planner is a
	 * ProxySelectorRoutePlanner, and only while isMAA_START_PROXY is set and MAA_STATUS is not
	 * CLOSE. The new planner receives the client's scheme registry, the entry (which may be null)
	 * and the request.
	 */
	private static void setRoutePlanner(HttpClient client,HttpInformationEntry entry,
			HttpRequest request) {
		if(MAAGlobal.isMAA_START_PROXY)
			if((client instanceof DefaultHttpClient)&&
					MAAGlobal.MAA_STATUS!=MAAGlobal.maa_status.CLOSE&&
					((DefaultHttpClient)client).getRoutePlanner() instanceof ProxySelectorRoutePlanner){
				((DefaultHttpClient)client).setRoutePlanner(new MaaRoutePlanner(
						client.getConnectionManager().getSchemeRegistry(),
						entry,request));
			}

	}

	/**
	 * Adds the same two trace headers before snapshotting the headers. The URL is built from the
	 * URI's scheme, authority and path, so the query is dropped.
	 */
	private static void fillRequestInfo(HttpUriRequest request, HttpInformationEntry entry) {
		request.setHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id());
		request.setHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type());
		if (request.getAllHeaders().length>0)
			entry.setRequestHead(Arrays.asList(request.getAllHeaders()).toString());
		URI uri = request.getURI();
		String hostUrl = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
		entry.setRequestHostUrl(hostUrl);
	}


	/**
	 * Calls ProxySettings.setProxy only when both isWebViewFaster and isMAA_START_PROXY are true.
	 * Unlike the HTTP paths, it checks neither MAA_STATUS nor a white list.
	 */
	private static void setWebViewProxy(WebView webView,String url){
		if(MAAGlobal.isWebViewFaster==true){
			if(MAAGlobal.isMAA_START_PROXY){
				ProxySettings.setProxy(webView, url );
			}
		}
	}
	/**
	 * Each WebView load method applies the proxy first and then delegates unchanged.
	 * loadDataWithBaseURL passes baseUrl as the URL to check.
	 */
	public static void loadUrl(WebView webView, String url) {
		setWebViewProxy(webView,url);
		webView.loadUrl(url);
	}

	public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
		setWebViewProxy(webView,url);
		webView.loadUrl(url, headers);
	}

	public static void postUrl(WebView webView, String url, byte[] postData) {
		setWebViewProxy(webView,url);
		webView.postUrl(url, postData);
	}

	public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		setWebViewProxy(webView,baseUrl);
		webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/**
	 * Does nothing for a view never registered by setWebViewListener. For a registered view with
	 * WebView collection enabled and its page finished, it runs script that calls the page's
	 * quitWebView only if the page defines it as a function. The view is then unregistered.
	 */
	public static void quitWebView(WebView view) {
		JSWebViewClient webViewClient = mWebViewClientList.get(view);
		if (webViewClient == null)
			return;
		if(SNUtils.needCollectWebview()&&webViewClient.isPageLoadFinished()){
			String url="javascript:if(typeof quitWebView==" + "\"function\"" + ")quitWebView()";
			view.loadUrl(url);
		}
		synchronized(mWebViewClientList){
			mWebViewClientList.remove(view);
		}
	}

	/**
	 * A null view is returned as is. A null or empty id is replaced by SNUtils.getWebViewId, and a
	 * missing client of either kind is created by default. The chrome client receives whatever
	 * cli.getBridge() returns after initBridge(view, id) has run. Registering the same view again
	 * replaces its entry in mWebViewClientList.
	 */
	public static WebView setWebViewListener(WebView p,String id,JSWebViewClient cli,JSWebChromeClient chi) {
		WebView view=p;
		if (view == null)
			return view;
		if(id==null || id.equals("")){
			id = SNUtils.getWebViewId(view);
		}
		if (cli == null)
			cli = new JSWebViewClient();
		if (chi == null)
			chi = new JSWebChromeClient();
		cli.initBridge(view, id);
		view.setWebViewClient(cli);
		view.setWebChromeClient(chi);

		chi.setBridge(cli.getBridge());

		synchronized (mWebViewClientList) {
			mWebViewClientList.put(view, cli);
		}
		return view;
	}

}
