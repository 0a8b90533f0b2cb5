/*
 * Sends form-encoded POST requests, builds Apache HttpClient instances, and rebuilds cookies
 * carried in an Intent into a shared static store. A POST call builds a fresh client through
 * getNewHttpClient, which trusts the device's Android CA store. The call returns the URL-decoded
 * body only on status 200. A token error is signalled by the SNRetCode response header and thrown
 * as TokenException. getDefaultHttpClient builds a separate client with 20-second timeouts and,
 * when isAutoCookie is true, a custom HTTPS scheme. mCookieStore is written by
 * restructureCookieStore and setCookieStore and read by getCookieStore. The shown methods never
 * attach it to a client.
 */
package com.ixraren.accountmanager.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class SNHttpClientOperate
{
	/**
	 * Both timeouts are 20 * 1000 = 20000 ms and are applied only in initDefaultHttpClient;
	 * httpPost sets its own values.
	 */
	private static final int CONNECT_TIME_OUT = 20 * 1000;
	private static final int GET_CONNECTION_DATA_TIME_OUT = 20 * 1000;
	private static final int SOCKET_BUFFER_SIZE = 8192;
	private static DefaultHttpClient mHttpClient = null;
	/**
	 * Shared across all callers with no locking; null until restructureCookieStore or
	 * setCookieStore runs.
	 */
	private static CookieStore mCookieStore = null;
	
	/**
	 * Carries the SNRetCode header value that httpPost matched, so callers can tell the three
	 * token codes apart through getErrorCode.
	 */
	public static class TokenException extends Exception
	{
		private static final long serialVersionUID = 1L;
		private String code = null;
		
		public TokenException(String code)
		{
			this.code = code;
		}
		
		public String getErrorCode()
		{
			return this.code;
		}
		
		@Override
		public String getMessage()
		{
			return "Token excepiton : " + this.code;
		}
	}
	
	public static void clearHttpClient()
	{
		mHttpClient = null;
	}
	
	/**
	 * Returns null when isAutoCookie is false. Otherwise it maps http to port 80 and https to port
	 * 443, using the library's default SSL factory.
	 */
	private static ClientConnectionManager getClientConnectionManager(Context context, BasicHttpParams basicHttpParams, boolean isAutoCookie)
	{
		if (!isAutoCookie)
		{
			return null;
		}
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry);
		return threadSafeClientConnManager;
	}
	
	public static CookieStore getCookieStore()
	{
		return mCookieStore;
	}
	
	/**
	 * Builds a new client on every call; nothing is cached.
	 */
	public static DefaultHttpClient getDefaultHttpClient(boolean isAutoCookie, Context context)
	{
		return initDefaultHttpClient(isAutoCookie, context);
	}
	
	private static DefaultHttpClient getNewHttpClient() 
	{	
		try 
		{		
			BasicHttpParams params = new BasicHttpParams();		
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);		
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);		
			HttpConnectionParams.setSocketBufferSize(params, 8192);	
			// Uses the "compatibility" cookie spec and follows redirects automatically.
			HttpClientParams.setCookiePolicy(params, "compatibility");	
			HttpClientParams.setRedirecting(params, true); 		
			HttpProtocolParams.setUserAgent(params, 
					"Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");

			// Loading AndroidCAStore with null arguments gives the device's installed CA
			// certificates, which become the trust anchors for https.
			KeyStore trustStore = KeyStore.getInstance("AndroidCAStore");	
			trustStore.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactory(trustStore);	
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			SchemeRegistry registry = new SchemeRegistry();		
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));		
			registry.register(new Scheme("https", sf, 443));  

			// A thread-safe manager lets a single client run requests from several threads.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);	
		}	
		catch (Exception e) 
		{		
			// If the key store or SSL setup throws, a bare client is returned without the UTF-8
			// charset, user agent or custom trust store set above.
			return new DefaultHttpClient();
		}
	}

	/**
	 * A failure to encode as UTF-8 is only printed, and the method returns null. A TokenException
	 * from the entity overload still reaches the caller.
	 */
	public static String httpPost(String url, List<NameValuePair> params) throws TokenException
	{
		try
		{
			// The pairs become an application/x-www-form-urlencoded body; for example, name "a"
			// with value "b c" is sent as a=b+c.
			return httpPost(url, new UrlEncodedFormEntity(params, HTTP.UTF_8));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the decoded body only for status 200; every other status or network failure yields
	 * null, and a token error is thrown as TokenException.
	 */
	public static String httpPost(String url, HttpEntity httpEntity) throws TokenException
	{
		try
		{
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(httpEntity);
			// A new client per call means neither connections nor cookies carry over from one
			// request to the next.
			HttpClient  httpClient = getNewHttpClient();
			// These overrides give a 10 s connect timeout and a 20 s read timeout on this client's
			// params, replacing anything getNewHttpClient set.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only the first SNRetCode header is examined; other values, or no header, fall
			// through to the status check.
			Header header = httpResponse.getFirstHeader("SNRetCode");
			if (header != null) {
				
				String code = header.getValue();
				// Any of these three SNRetCode values is thrown to the caller as TokenException
				// before the status code is read.
				if (code.equals("phoneBack_token_0001_e") || code.equals("phoneBack_token_0002_e") || code.equals("phoneBack_token_0003_e")) {
					throw new TokenException(code);
				}
			}
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			Log.d("snaccountJar", "ararms result code =" + statusCode);
			switch (statusCode)
			{
				case 200:
				{
					HttpEntity entity = httpResponse.getEntity();
					// The body is URL-decoded as UTF-8 after it is read, so a body of "x%3D1+y" is
					// returned as "x=1 y".
					return URLDecoder.decode(EntityUtils.toString(entity), "utf-8");
				}
				// 404 and every other non-200 status only log and end with the null return below.
				case 404:
				{
					Log.d("snaccountJar", "message:服务器无响应");
					break;
				}
				default:
				{
					Log.d("snaccountJar", "message:other error");
				}
			}
		}
		catch (HttpHostConnectException e)
		{
			Log.d("snaccountJar","HttpHostConnectException");
		}
		catch (SocketTimeoutException e)
		{
			Log.d("snaccountJar","SocketTimeoutException");
		}
		catch (ConnectTimeoutException e)
		{
			Log.d("snaccountJar","ConnectTimeoutException");
		}
		catch (ClientProtocolException e)
		{
			Log.d("snaccountJar","ClientProtocolException");
		}
		catch (IOException e)
		{
			Log.d("snaccountJar","IOException");
		}
		catch (TokenException e)
		{
			// Rethrown so that the catch for Exception below does not swallow it; it must stay
			// above that clause.
			throw e;
		}
		catch (Exception e)
		{
			Log.d("snaccountJar","OtherException");
		}
		return null;
	}
	
	/**
	 * Sets timeouts, buffer size, cookie policy, redirects and user agent, but no HTTP version or
	 * charset. isAutoCookie selects CustomHttpClient, which adds the custom https scheme.
	 */
	private static DefaultHttpClient initDefaultHttpClient(boolean isAutoCookie, Context context)
	{
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, CONNECT_TIME_OUT);
		HttpConnectionParams.setSoTimeout(basicHttpParams, GET_CONNECTION_DATA_TIME_OUT);
		HttpConnectionParams.setSocketBufferSize(basicHttpParams, SOCKET_BUFFER_SIZE);
		HttpClientParams.setCookiePolicy(basicHttpParams, "compatibility");
		HttpClientParams.setRedirecting(basicHttpParams, true);
		HttpProtocolParams.setUserAgent(basicHttpParams, "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
        return (!isAutoCookie) ? new DefaultHttpClient(basicHttpParams) : new CustomHttpClient(basicHttpParams);
	}
	
	/**
	 * The constructor replaces the default https scheme with one backed by AndroidCAStore and
	 * CustomHostnameVerifier. If any listed exception is thrown, the trace is printed and the
	 * default https scheme stays in place.
	 */
	private static class CustomHttpClient extends DefaultHttpClient 
	{
        public CustomHttpClient(HttpParams params) 
        {
            super(params);
            try 
            {
            	KeyStore trustStore = KeyStore.getInstance("AndroidCAStore");
                trustStore.load(null, null);

                SSLSocketFactory sf = new SSLSocketFactory(trustStore);
                sf.setHostnameVerifier(new CustomHostnameVerifier());

                Scheme scheme = new Scheme("https", sf, 443);
                // Registering under the existing name "https" replaces the scheme that
                // DefaultHttpClient had set up.
                getConnectionManager().getSchemeRegistry().register(scheme);
            } 
            catch (KeyStoreException e) 
            {
                e.printStackTrace();
            } 
            catch (NoSuchAlgorithmException e) 
            {
                e.printStackTrace();
            } catch (CertificateException e) 
            {
                e.printStackTrace();
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            } 
            catch (KeyManagementException e) 
            {
                e.printStackTrace();
            } 
            catch (UnrecoverableKeyException e) 
            {
                e.printStackTrace();
            }
        }
    }

	/**
	 * The SSLSession check goes to the platform's default HttpsURLConnection verifier, while the
	 * host, certificate and socket checks go to the library's browser-compatible verifier.
	 */
	private static class CustomHostnameVerifier implements X509HostnameVerifier 
	{
        @Override
        public boolean verify(String hostname, SSLSession session) 
        {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

		@Override
		public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException 
		{
			SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cns, subjectAlts);
		}

		@Override
		public void verify(String host, X509Certificate cert) throws SSLException 
		{
			SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cert);
		}

		@Override
		public void verify(String host, SSLSocket ssl) throws IOException 
		{
			SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, ssl);
		}
    }
	
	/**
	 * Rebuilds cookies from parallel Intent extras, taking index i of every list as one cookie.
	 * Each extra must be present and at least as long as nameList, or the loop throws. An empty
	 * nameList yields an empty store.
	 */
	public static CookieStore restructureCookieStore(Intent intent)
	{
		ArrayList<String> nameList = intent.getStringArrayListExtra("nameList"), 
					elementList = intent.getStringArrayListExtra("valueList"),
					commentList = intent.getStringArrayListExtra("commentList"),
					domainList = intent.getStringArrayListExtra("domainList"),
					pathList = intent.getStringArrayListExtra("pathList");
		// Unchecked cast; the extra must hold an ArrayList of Date.
		ArrayList<Date> expiryDateList = (ArrayList<Date>) intent.getSerializableExtra("expiryDateList");
		boolean[] secureList = intent.getBooleanArrayExtra("secureList");
		ArrayList<Integer> versionList = intent.getIntegerArrayListExtra("versionList");
		CookieStore cookieStore = new BasicCookieStore();
		for (int i = 0; i < nameList.size(); i++)
		{
			BasicClientCookie clientCookie = new BasicClientCookie(nameList.get(i), elementList.get(i));
			clientCookie.setComment(commentList.get(i));
			clientCookie.setDomain(domainList.get(i));
			clientCookie.setExpiryDate(expiryDateList.get(i));
			clientCookie.setPath(pathList.get(i));
			clientCookie.setSecure(secureList[i]);
			clientCookie.setValue(elementList.get(i));
			clientCookie.setVersion(versionList.get(i));
			cookieStore.addCookie(clientCookie);
		}
		// Replaces whatever store was shared before, so later getCookieStore calls see only these
		// cookies.
		mCookieStore = cookieStore;
		return mCookieStore;
	}
	
	public static void setCookieStore(CookieStore cookieStore)
	{
		mCookieStore = cookieStore;
	}
}
