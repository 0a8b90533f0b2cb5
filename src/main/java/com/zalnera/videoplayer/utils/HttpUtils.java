package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import com.zalnera.download.util.PreferencesUtils;
import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.Vast.CookieUtils;
import com.zalnera.videoplayer.model.BaseLocalModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    /**
     * Connect and read timeout in milliseconds, used only by getRemoteFileLength.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Thirty-second fallback used by httpGet2 when its timeout is not positive, and as the fixed
     * timeout of getHeader, httpGetForAD and the shorter httpGet and httpPost overloads.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Apache SSLSocketFactory whose sockets come from a JSSE TLS context rather than from the
     * parent class; the keystore only satisfies the parent constructor.
     */
    static class MySSLSocketFactory extends SSLSocketFactory {
        /**
         * Field initializers run before the constructor body, so getInstance may throw the
         * NoSuchAlgorithmException that the constructor declares.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的信任管理器
            sslContext.init(null, null, null);
        }

        /**
         * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
         * socket also closes the one underneath.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port,
                boolean autoClose)
                throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected TLS socket, which the Apache connection code connects
            // afterwards.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * Builds an HTTP/1.1 client with a UTF-8 content charset, plain sockets for "http" on port 80
     * and MySSLSocketFactory for "https" on 443, using browser-compatible hostname checks. If any
     * step throws, the error is logged and a default client with the library's own scheme registry
     * is returned, so callers never get null.
     */
    public static HttpClient getNewHttpsClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes an empty keystore; an unloaded keystore throws
            // KeyStoreException when it is used.
            trustStore.load(null, null);

            SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // A thread-safe pooling manager; each caller of this class still gets its own client
            // and pool.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch(Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
            return new DefaultHttpClient();
        }
    }
    
    /**
     * Callback order: doHttpStart always comes first. Then either urlError with a null return for
     * an empty url, saveFileExist with a null return when the target file exists, or the request,
     * which ends in doHttpEnd. Before doHttpEnd come httpStateError on a bad status or exception
     * and saveFileSuccess after a file write. A cache hit returns at once without doHttpEnd.
     */
    public static BaseLocalModel httpGet2(Context context, String url, String query, int timeout, boolean needReturnHeader, Map<String, String> head, boolean needCookie, String saveFile, HttpListener httpListener, int retry, boolean useCache, boolean justHead) {
        if (httpListener != null) {
            httpListener.doHttpStart();
        }
        if(TextUtils.isEmpty(url)){
            if (httpListener != null) {
                httpListener.urlError(url);
            }
            return null;
        }
        BaseLocalModel localM = new BaseLocalModel();
        if(!TextUtils.isEmpty(query)){
            if(!url.endsWith("?"))
                url = url+"?";
            url = url+query;
        }
        // Saving to a file turns caching off in both directions: no cache lookup below and no
        // cache add at the end.
        if (!TextUtils.isEmpty(saveFile)) {
            useCache = false;
        }
        if (useCache) {
            // The cache key is the full URL including the query; a hit fills only expiry and data
            // and leaves errorCode and headers at the model's defaults.
            Pair<Long, String> getResult = LocalCacheManager.getInstance().get(url);
            if (getResult != null) {
                localM.setExpire(getResult.first);
                localM.setData(getResult.second);
                return localM;
            }
        }
        // An existing file is never overwritten; the request is not sent at all.
        if (!TextUtils.isEmpty(saveFile) && new File(saveFile).exists()) {
            if (httpListener != null) {
                httpListener.saveFileExist(saveFile);
            }
            return null;
        }
        LogUtils.debug(url);
        HttpClient httpClient = null;
        HttpGet get = null;
        if (!url.startsWith("https://"))
            httpClient = new DefaultHttpClient();
        else
            httpClient = getNewHttpsClient();
        
        HttpParams params = httpClient.getParams();
        // A zero or negative timeout means DEFAULT_TIMEOUT for both connecting and reading.
        if (timeout <= 0) {
            HttpConnectionParams.setConnectionTimeout(params, DEFAULT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, DEFAULT_TIMEOUT);
        } else {
            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);
        }
        String response = null;
        HttpResponse respond = null;
        int statusCode = 0;
        long expire = 0;

        try {   
            // needReturnHeader chooses the request built by UnicomHttpUtil.getHttpGet over a plain
            // HttpGet.
            if (!needReturnHeader)
                get = new HttpGet(url);
            else 
                get = UnicomHttpUtil.getHttpGet(url, null);
            
            // setHeader replaces any header of the same name already on the request, so caller
            // headers win over ones added by the builder.
            if (head != null && !head.isEmpty()) {
                for (Map.Entry<String, String> entry : head.entrySet()) {
                    if (entry != null)
                        get.setHeader(entry.getKey(), entry.getValue());
                }
            }
            // The cookie policy must be set before execute; CookieUtils.getCookie attaches stored
            // cookies now, and setCookie stores the response cookies after execute.
            if (needCookie) {
                params.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
                CookieUtils.getCookie(context, url, get);
            }
            
            // With requestSentRetryEnabled true, even requests that were fully sent are retried,
            // up to retry times; both client branches above yield a DefaultHttpClient, so the cast
            // holds.
            if (retry > 0) {
                DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(retry, true);
                ((DefaultHttpClient)httpClient).setHttpRequestRetryHandler(retryHandler);
            }
            
            respond = httpClient.execute(get);
            statusCode = respond.getStatusLine().getStatusCode();
            if (needCookie) { 
                CookieUtils.setCookie(context, url, respond);
            }
            // Statuses 200 through 300 inclusive count as success. Any other status returns at
            // once with the code, an empty message and the headers, skipping expiry, data and the
            // cache. The listener gets httpStateError with a null exception, then doHttpEnd.
            if (statusCode < 200 || statusCode > 300) {
                localM.setErrorCode(statusCode);
                localM.setMessage("");
                localM.setHeaders(respond.getAllHeaders());
                LogUtils.error(url + " failed: " + respond.getStatusLine());
                if (httpListener != null) {
                    httpListener.httpStateError(statusCode, null);
                }
                if (httpListener != null) {
                    httpListener.doHttpEnd(statusCode, "");
                }
                return localM;
            } else {
                // Expiry is read from the headers only on success, before the body is touched.
                expire = getExpireTime(respond);
                if (!TextUtils.isEmpty(saveFile)) {
                    saveFile(saveFile, respond);
                    if (httpListener != null) {
                        httpListener.saveFileSuccess(saveFile);
                    }
                }
                // 只需请求头时不读取数据，但response不能为null
                if (!justHead) {
                    // getResponseString reads the whole body into memory, so justHead only saves
                    // the body read.
                    response = getResponseString(respond);
                } else {
                    response = "";
                }
                LogUtils.debug("response:" + response);
            }
        } catch (Exception e) {
            // Any exception starts at category 2, which is kept for exceptions that are not
            // IOExceptions, such as runtime errors; IOException is tested first.
            localM.setExpType(2);
            localM.setMessage(e.getMessage());
            if (httpListener != null) {
                httpListener.httpStateError(statusCode, e);
            }
            if (e instanceof IOException){
                localM.setExpType(1);
            } else if (e instanceof ConnectTimeoutException){
                localM.setExpType(0);
            } else if (e instanceof SocketTimeoutException){
                localM.setExpType(4);
            } else if (e instanceof ClientProtocolException){
                localM.setExpType(3);
            }
            
            LogUtils.error(url, e);
        }
        // Reached after success or after an exception; after an exception data is null and
        // statusCode stays 0 unless execute had returned. Failed results are cached too when
        // useCache is true.
        localM.setExpire(expire);
        localM.setData(response);
        localM.setErrorCode(statusCode);
        if (respond != null) {  
            localM.setHeaders(respond.getAllHeaders());
        }
        if (useCache) {
            LocalCacheManager.getInstance().add(url, localM);
        }
        if (httpListener != null) {
            httpListener.doHttpEnd(statusCode, "");
        }

        return localM;
    }
    
    /**
     * Parses Cache-Control max-age, Last-Modified, Expires and Date. The lifetime is Expires minus
     * Date unless a positive max-age replaces it. It returns 0 unless Last-Modified, Date and a
     * positive lifetime are all present; otherwise it returns an absolute time in epoch
     * milliseconds.
     */
    private static long getExpireTime(HttpResponse response) {
        String value = null;
        Date lm = null;
        Date expires = null;
        Date serverdate = null;
        long diff = 0;
        long age = 0;
        long expire = 0;
        Header[] headers = response.getAllHeaders();
        SimpleDateFormat formatter = null;
        for (Header h : headers) {
            if ("Cache-Control".equals(h.getName())) {
                value = h.getValue();
                if (value != null) {
                    final String target = "max-age=";
                    int start = value.indexOf(target);
                    if (start >= 0) {
                        final String s = value.substring(start + target.length());
                        // "max-age=60" gives the text "60" to ParseUtil.parseInt and 60000 ms of
                        // age.
                        age = 1000 * ParseUtil.parseInt(s);
                    }
                }
            }
            if ("Last-Modified".equals(h.getName())) {
                value = h.getValue();
                try {
                    // Without "GMT" the asctime layout is tried, otherwise the RFC 1123 layout;
                    // Locale.US keeps day and month names English on any device. A null value or
                    // parse failure is swallowed and leaves the date as it was.
                    if (!value.contains("GMT")) {
                        formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US);
                        lm = formatter.parse(value);
                    } else {
                        formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                        lm = formatter.parse(value);
                    }
                } catch (Exception e) {
                    
                }
            }
            if ("Expires".equals(h.getName())) {
                value = h.getValue();
                try {
                    if (!value.contains("GMT")) {
                        formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US);
                        expires = formatter.parse(value);
                    } else {
                        formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                        expires = formatter.parse(value);
                    }
                } catch (Exception e) {
                    
                }
            }
            if ("Date".equals(h.getName())) {
                value = h.getValue();
                try {
                    if (!value.contains("GMT")) {
                        formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US);
                        serverdate = formatter.parse(value);
                    } else {
                        formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                        serverdate = formatter.parse(value);
                    }
                } catch (Exception e) {
                    
                }
            }
        }

        // diff is set only when both Expires and Date parsed.
        if (expires != null && serverdate != null) {
            diff = expires.getTime() - serverdate.getTime();
            
        }
        // A positive max-age always wins; a lifetime that is not positive is replaced by age,
        // which may itself be 0.
        if (age > 0 || diff <= 0)
            diff = age;
        
        if (lm == null || serverdate == null || diff <= 0) {
            expire = 0;
        } else {
            Date now = new Date();
            // Equals now + diff - (Date - Last-Modified); with max-age=60 and Last-Modified 10 s
            // before Date, expire = now + 60000 - 10000 = now + 50000.
            expire = now.getTime() + (lm.getTime() + (diff - serverdate.getTime())) ;
        }
        return expire;
    }
    
    /**
     * Returns "" for a null response or entity; otherwise it reads the whole body. The body is
     * decoded with the platform default charset, not with a charset the server declares.
     */
    private static String getResponseString(HttpResponse response) throws Exception {
        if (response == null) {
            return "";
        }
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            InputStream instream = null;
            ByteArrayOutputStream outstream = null;
            try {
                instream = entity.getContent();
                outstream = new ByteArrayOutputStream();
                Header header = response.getFirstHeader("Content-Encoding");
                if (header != null) {
                    String val = header.getValue().toLowerCase();
                    // Matches "gzip" anywhere in the lowercased header, so "GZIP" and "x-gzip"
                    // both trigger decompression.
                    if (val.indexOf(HEADER_GZIP_VALUE) > -1) {
                        instream = new GZIPInputStream(instream);
                    }
                }
                byte[] buf = new byte[512];
                int count = 0;
                while ((count = instream.read(buf)) != -1) {
                    outstream.write(buf, 0, count);
                }
                return new String(outstream.toByteArray());
            } finally {
                // Close errors are swallowed so they cannot replace the returned string or the
                // original exception.
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (Exception e) {
                    }
                }
                if (outstream != null) {
                    try {
                        outstream.close();
                    } catch (Exception e) {
                        
                    }
                }
            }
        }

        return "";
    }
    
    /**
     * Returns null only for a null context. Otherwise it seeds the WebView CookieManager from two
     * stored preferences and sends a GET with the app user agent. It returns a model whose
     * errorCode is the response status; exceptions are logged and leave the model's default code.
     */
    public static BaseLocalModel httpGetForAD(Context context, String url, boolean needCookie) {
        HttpURLConnection conn = null;
        if (context == null)
            return null;
        BaseLocalModel localM = new BaseLocalModel();
        try {
            // The stored "AreaCookies" string is split by CookieUtils.convertCookie into
            // name/value pairs, each set as its own cookie with a fixed domain and path "/".
            String cookie = PreferencesUtils.getPreferences(context).getString("AreaCookies", null);
            
            // createInstance must run before CookieSyncManager.getInstance, which throws
            // IllegalStateException otherwise.
            CookieSyncManager.createInstance(context);
            CookieManager manager = CookieManager.getInstance();
            
            if (!TextUtils.isEmpty(cookie)) {
                Map<String,String> m = CookieUtils.convertCookie(cookie);
                for(String name:m.keySet()){
                    manager.setCookie(url, name+"="+m.get(name)+";domain=video.example;path=/");
                }
            }
            // The same preference variable is reused for a second, whole cookie string written
            // back from a previous response below.
            cookie = PreferencesUtils.getPreferences(context).getString("rqcontrolv20", null);
            if (!TextUtils.isEmpty(cookie)) {
                manager.setCookie(url, cookie);
            }
            
            CookieSyncManager.getInstance().sync();
            
            // No custom headers and needReturnHeader false, so a plain connection is opened for
            // http; openConnection may return null, which the catch then logs.
            conn = openConnection(new URL(url), false, null, DEFAULT_TIMEOUT);       
            conn.setRequestProperty("User-Agent", NetworkUtils.USER_AGENT);
            
            if (needCookie && context != null) {
                CookieUtils.setCookieInConnection(context, url, conn);
            }
            
            if (needCookie && context != null) {
                // Reading header fields sends the request implicitly. Only the first header entry
                // named Set-Cookie is processed because of the break, and each of its values is
                // passed to CookieUtils.
                Map<String,List<String>> headNot = conn.getHeaderFields();
                if (headNot != null && !headNot.isEmpty()) {
                    Set<Map.Entry<String,List<String>>> sheader = headNot.entrySet(); 
                    for (Map.Entry<String, List<String>> item : sheader) {
                        if ("Set-Cookie".equalsIgnoreCase(item.getKey())) {
                            List<String> Cookies = item.getValue();
                            if (Cookies != null) {
                                for (String s : Cookies) {
                                    CookieUtils.setCookie(context, url, s);
                                    if (s != null && s.contains("rqcontrolv20")) {
                                        // A value containing this name is stored so the next call
                                        // can add it to the cookie manager above.
                                        PreferencesUtils.getEditor(context).putString("rqcontrolv20", s).commit();
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // The status comes from the response that getHeaderFields or this call fetched.
            localM.setErrorCode(conn.getResponseCode());
        } catch (Exception e) {
            LogUtils.error("send ad err:"+e);
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e2) {
                }
                
            }
        }
        
        return localM;
    }
    
    /**
     * Streams the entity into saveFile and throws if a numeric, nonzero Content-Length differs
     * from the byte count or if no bytes arrived; on failure the partial file is deleted. Example:
     * a Content-Length of 1000 with 900 bytes read throws and removes the file.
     */
    private static void saveFile(String saveFile, HttpResponse respond) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        byte buf[] = new byte[512];
        long rl = 0l, length = 0l;
        boolean saved = false;
        
        try {
            is = respond.getEntity().getContent();
            fos = new FileOutputStream(saveFile);
            try {
                Header contentLen = respond.getFirstHeader("Content-Length");
                if (contentLen != null)
                    length = Long.parseLong(contentLen.getValue());
            } catch(NumberFormatException e) {
                // After a bad header, length stays 0, so the size comparison below is skipped and
                // only the empty check applies.
                LogUtils.error("ad debug: invalid content length "
                        + respond.getFirstHeader("Content-Length").getValue());
            }
            // The update clause adds each chunk size after its write; the final -1 read exits
            // before the update, so rl is the exact total.
            for (int l = 0; (l = is.read(buf)) != -1; rl += l) {
                fos.write(buf, 0, l);
            }
            
            if (length != 0 && length != rl) {
                throw new Exception();
            }
            
            if (rl == 0) {
                throw new Exception();
            }
            saved = true;
        } finally {
            if (fos != null){
              fos.close();
              fos.flush();
            }
            // Deletion needs an opened stream, so a failure in the FileOutputStream constructor
            // leaves the filesystem untouched.
            if (!saved && fos != null) {
                new File(saveFile).delete();
            }
        }
    }
    
    /**
     * Substring that getResponseString looks for in the lowercased Content-Encoding header.
     */
    public static final String HEADER_GZIP_VALUE = "gzip";
    
    public static String getFileNameByUrl(String url) {
        if(url==null||!URLUtil.isValidUrl(url=url.trim()))
            return null;
        return url.substring(url.lastIndexOf("/")+1);
    }
    
    /**
     * Sends a full GET and reports the entity's declared length without reading the body. It
     * returns -1 for a status outside 200 through 300 or an exception, and the entity's own
     * negative value when the server gives no length.
     */
    public static long getRemoteFileLength(String url) {
        HttpClient client = null;
        if (!url.startsWith("https://"))
            client = new DefaultHttpClient();
        else
            client = getNewHttpsClient();

        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);

        try {
            HttpGet get = new HttpGet(url);
            HttpResponse r = client.execute(get);
            int statusCode = r.getStatusLine().getStatusCode();
            if (statusCode < 200 || statusCode > 300) {
                LogUtils.error(url + " failed: " + r.getStatusLine());
            } else {
                HttpEntity e = r.getEntity();
                return e.getContentLength();
            }
        } catch (Exception e) {
            
        }
        return -1;
    }
    
    /**
     * Same as generateQuery with URL encoding on.
     */
    public static String generateQuery(Bundle params) {
        return generateQuery(params, true);
    }

    /**
     * Joins key=value pairs with "&" in Bundle.keySet order, encoding both sides as UTF-8 when
     * isEncode is true, so {"q": "a b"} becomes "q=a+b". Returns "" for a null or empty Bundle.
     */
    public static String generateQuery(Bundle params, boolean isEncode) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuffer query = new StringBuffer();
        if (params != null) {
            int i = 0;
            for (String key : params.keySet()) {
                // getString yields null for non-String values, so those keys are left out.
                String value = params.getString(key);
                // Only null values are dropped; an empty string still produces "key=".
                if (value != null || "".equals(value)) {
                    if (i != 0) {
                        query.append("&");
                    } else {
                        query.append("");
                    }
                    try {
                        if(!isEncode)
                            query.append(key + "=" + value);
                        else
                            query.append(URLEncoder.encode(key, "UTF-8") + "="
                                    + URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.error(e.toString(), e);
                    }
                }
                i++;
            }
        }
        LogUtils.debug(query.toString());
        return query.toString();
    }
    
    /**
     * Delegates with true as the fourth argument.
     */
    public static String httpGet(String url, String query, int timeout) {   
        return httpGet(url, query, timeout, true);
    }
    
    public static String httpGet(String url, String query) {
        return httpGet(url, query, DEFAULT_TIMEOUT);
    }
    
    /**
     * Appends "?" and the query, then returns the body decoded as UTF-8 for statuses 200 through
     * 300. It returns null for an empty url, any other status or an exception. The timeout is used
     * as given; for HttpConnectionParams 0 means no timeout.
     */
    public static String httpGet(String url, String query, int timeout, boolean useUnicom) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        
        if (!TextUtils.isEmpty(query)) {
            url = url + "?" + query;
        }
        LogUtils.debug(url);
        HttpClient httpAgent = null;
        HttpGet get = null;
        if (!url.startsWith("https://"))
            httpAgent = new DefaultHttpClient();
        else
            httpAgent = getNewHttpsClient();
        
        HttpParams params = httpAgent.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        String response = null;
        try {   
            get = new HttpGet(url);
            HttpResponse respond = httpAgent.execute(get);
            int statusCode = respond.getStatusLine().getStatusCode();
            if (statusCode < 200 || statusCode > 300) {
                LogUtils.error(url + " failed: " + respond.getStatusLine());
            } else {
                // UTF-8 applies only when the entity declares no charset of its own.
                response = EntityUtils.toString(respond.getEntity(), HTTP.UTF_8);
                LogUtils.debug("response:" + response);
            }
        } catch (Exception e) {
            LogUtils.error(url, e);
        } finally {
            
        }

        return response;
    }
    
    /**
     * Returns the first value of headerKey, or null. For http URLs redirects are turned off so a
     * 3xx response and its headers, such as Location, reach the caller; the https client keeps
     * default redirect handling.
     */
    public static String getHeader(String url, String headerKey) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        HttpClient httpClient = null;
        if (!url.startsWith("https://")) {
            httpClient = new DefaultHttpClient();
            ((DefaultHttpClient) httpClient).setRedirectHandler(new RedirectHandler() {
                @Override
                public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
                    return null;
                }           
                
                @Override
                public boolean isRedirectRequested(HttpResponse response,
                        HttpContext context) {
                    return false;
                }
            });
        } else
            httpClient = getNewHttpsClient();
        
        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, DEFAULT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, DEFAULT_TIMEOUT);
        HttpProtocolParams.setUserAgent(params, BipHelper.s_userAgent);
        
        try {
            HttpGet get = new HttpGet(url);
            HttpResponse respond = httpClient.execute(get);
            int statusCode = respond.getStatusLine().getStatusCode();
            // The range 200 through 400 inclusive lets redirect responses through.
            if (statusCode < 200 || statusCode > 400) {
                LogUtils.error(url + " failed: " + respond.getStatusLine());
            } else {
                Header header = respond.getFirstHeader(headerKey);
                if (header != null) {
                    return header.getValue();
                }
            }
        } catch (Exception e) {
            LogUtils.error(url, e);
        } finally {
            
        }
        
        return null;
    }
    
    
    
    public static String httpPost(final String url, final Bundle parameters) {
        return httpPost(url, parameters, DEFAULT_TIMEOUT);
    }
    
    public static String httpPost(final String url, final Bundle parameters, boolean needReturnHeader){
        return httpPost(url, parameters, DEFAULT_TIMEOUT, null, needReturnHeader);
    }
    
    public static String httpPost(final String url, final Bundle parameters, final int timeout) {
        return httpPost(url, parameters, timeout, null);
    }
    
    /**
     * Defaults needReturnHeader to true.
     */
    public static String httpPost(final String url, final Bundle parameters, final int timeout, String cookie) {
        return httpPost(url, parameters, timeout, cookie, true);
    }
    
    /**
     * Sends the Bundle as a UTF-8 form body and an optional raw Cookie header. A non-200 status is
     * only logged, and its body is still returned; null comes back only for an empty url or an
     * exception.
     */
    public static String httpPost(final String url, final Bundle parameters, final int timeout, String cookie, boolean needReturnHeader) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        LogUtils.debug(url + " " + parameters);
        
        HttpClient httpAgent = null;
        if (!url.startsWith("https://"))
            httpAgent = new DefaultHttpClient();
        else
            httpAgent = getNewHttpsClient();
        HttpParams params = httpAgent.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        String responseData = null;

        try {
            HttpPost post = new HttpPost(url);
            if (parameters != null && !parameters.isEmpty()) {
                List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                for (String key : parameters.keySet()) {
                    // Non-String Bundle values become pairs with a null value via getString.
                    nameValuePairs.add(new BasicNameValuePair(key, parameters.getString(key)));
                }

                post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            }
            if (!TextUtils.isEmpty(cookie)) {
                post.setHeader("Cookie", cookie);
            }

            // execute HTTP post request
            HttpResponse respond = httpAgent.execute(post);
            if (respond.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                LogUtils.error("HttpPost Method failed: " + respond.getStatusLine());
            }
            responseData = EntityUtils.toString(respond.getEntity(), HTTP.UTF_8);
            LogUtils.debug("responseData = " + responseData);
        } catch (Exception e) {
            LogUtils.error(url, e);
        } finally {
            
        }

        return responseData;
    }
    
    /**
     * Builds an encoded query from the Bundle and uses the default timeout.
     */
    public static String httpGets(String url, Bundle param) {
        return httpGet(url, generateQuery(param));
    }
    
    /**
     * needReturnHeader is passed on as httpGet's fourth argument.
     */
    public static String httpGets(String url, Bundle param, boolean needReturnHeader) {   
        return httpGet(url, generateQuery(param), DEFAULT_TIMEOUT, needReturnHeader);
    }
    
    /**
     * 打开指定的链接
     */
    public static HttpURLConnection openConnection(URL url) throws IOException, ProtocolException {
        // The overload chain defaults to no special builder, no headers, timeout 0, which leaves
        // connection defaults, and no proxy.
        return openConnection(url, false);
    }
    
    public static HttpURLConnection openConnection(URL url, boolean needReturnHeader) throws IOException, ProtocolException {
        return openConnection(url, needReturnHeader, null);
    }
    
    public static HttpURLConnection openConnection(URL url, boolean needReturnHeader, Map<String, String> header) throws IOException, ProtocolException {
        return openConnection(url, needReturnHeader, header, 0);
    }
    
    public static HttpURLConnection openConnection(URL url, boolean needReturnHeader, Map<String, String> header, int timeout) throws IOException, ProtocolException {
        return openConnection(url, needReturnHeader, header, timeout, null);
    }
    
    /**
     * Skips entries with a null key or value; setRequestProperty replaces an earlier value for the
     * same key.
     */
    private static void setHeaderParams(HttpURLConnection conn, Map<String, String> header) {
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }
    
    /**
     * For https, a fresh TLS context with default key and trust managers becomes the default
     * factory of every HttpsURLConnection in the process, then the connection opens. For http
     * without a proxy, needReturnHeader picks UnicomHttpUtil.getConntion. If the TLS setup fails
     * the error is logged and null is returned, so callers must check.
     */
    public static HttpURLConnection openConnection(URL url, boolean needReturnHeader, Map<String, String> header, int timeout, Proxy proxy) 
            throws IOException, ProtocolException {
        HttpURLConnection conn = null;
        
        try {
            if (url.getProtocol().toLowerCase().equals("https")) {   
                SSLContext sslContext = SSLContext.getInstance("TLS");   
                sslContext.init(null, null, new SecureRandom());   
                // 从上述SSLContext对象中得到SSLSocketFactory对象   
                javax.net.ssl.SSLSocketFactory ssf = sslContext.getSocketFactory();   
                // HttpsURLConnection takes the default factory when it is created, so this must
                // come before openConnection to affect this connection.
                HttpsURLConnection.setDefaultSSLSocketFactory(ssf);
                
                if (proxy == null) {
                    conn = (HttpsURLConnection) url.openConnection();
                } else {
                    conn = (HttpsURLConnection) url.openConnection(proxy);
                }
                
            } else {
                if (proxy == null) {
                    conn = (HttpURLConnection) (!needReturnHeader ? url.openConnection() : UnicomHttpUtil.getConntion(url.toString(), null));
                } else {
                    conn = (HttpURLConnection) url.openConnection(proxy);
                }
            }
            
            // Request properties and timeouts are set before connecting, since setRequestProperty
            // throws IllegalStateException once connected.
            if (header != null) {
                setHeaderParams(conn, header);
            }
            if (timeout != 0) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error(e.getMessage());
        } catch (KeyManagementException e) {
            LogUtils.error(e.getMessage());
        }
        return conn;
    }
    
    /**
     * Callback base with no-op defaults, so subclasses override only what they need. httpGet2 is
     * its caller and always passes "" as the string of doHttpEnd.
     */
    public abstract static class HttpListener {
        /**
         * code is 0 when the exception came before any status line.
         */
        public void httpStateError(int code, Exception e) {
            
        }
        
        public void doHttpStart() {
            
        }
        
        public void urlError(String url) {
            
        }
        
        public void saveFileSuccess(String saveFile) {
            
        }
        
        public void saveFileExist(String saveFile) {
            
        }
        
        public void doHttpEnd(int code, String s) {
            
        }
    }
}
