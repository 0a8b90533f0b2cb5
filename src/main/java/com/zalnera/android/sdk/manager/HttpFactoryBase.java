/*
 * Fetches a resource over HTTP and turns its body into a T. Subclasses build the URL in createUri,
 * parse the body in analysisContent, and may return form fields from getPostArgs to switch from
 * GET to POST. A request takes one of four paths: HttpDownloadTask (Apache client),
 * HttpSearchDownloadTask (HttpURLConnection), a fixed thread pool whose result is posted back
 * through a Handler, or a blocking call on the caller's thread. The asynchronous paths report to
 * the HttpEventHandler given to setHttpEventHandler, so it should be set before a request starts.
 * With a cache directory, bodies are saved under the MD5 of their URL, downloaDatas or
 * downloaSearchDatas reads them back once, and oldMd5 holds the last hash seen so an identical
 * response fires no success callback.
 */
package com.zalnera.android.sdk.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;


import com.zalnera.android.sdk.utils.MD5Utils;
import com.zalnera.android.sdk.utils.NetWorkUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class HttpFactoryBase<T> {

    static final String tag = "HttpFactoryBase";

    /**
     * Current HttpDownloadTask. It is kept so cancel() can stop it and the next downloaDatas call
     * can replace it.
     */
    protected HttpDownloadTask task;
    /**
     * Current HttpSearchDownloadTask, with the same role for searchCancel() and
     * downloaSearchDatas.
     */
    protected HttpSearchDownloadTask sTask;
    /**
     * Stays null when the no-argument constructor is used or the directory could not be created;
     * null means no cache file is read or written by the paths that check it.
     */
    protected File mCacheDir;
    private String ext = ".http.tmp";
    /**
     * Set on the first downloaDatas or downloaSearchDatas call and never reset, so each instance
     * reads its cache file at most once. The two methods share this flag.
     */
    protected boolean cacheReturned = false;
    /**
     * Time in milliseconds before which downloadIfNecessary skips the request. Starting at -1
     * means the first call always downloads, since the current time is larger.
     */
    private long nextDownloadTime = -1;
    /**
     * Delay in milliseconds after a successful async download before downloadIfNecessary fetches
     * again. ONE_HOUR is 3 600 000.
     */
    private long span = ONE_HOUR;
    private long span_failed = ONE_HOUR;
    // 有无缓存机制(默认无)
    private boolean useCache = false;
    /**
     * oldMd5 is the hash of the last body reported or read from cache; newMd5 is the hash of the
     * response just received. newMd5 is a single field shared by every request path, so it holds
     * whichever response was hashed last.
     */
    private String oldMd5, newMd5;
    private HttpEventHandler<T> httpEventHandler;
    static final long ONE_HOUR = 3600 * 1000;
    static final long Minute_5 = 5 * 60 * 1000;
    /**
     * Called on a background thread for network and asset reads, and on the caller's thread for
     * cache reads. A null result is treated as failure by the callbacks.
     */
    protected abstract T analysisContent(InputStream isHttp) throws IOException;

    protected abstract String createUri(Object... params);

    /**
     * cancel(true) marks the task cancelled and interrupts it, and abort() stops the in-flight
     * Apache request. The task is then dropped so a new one can be made.
     */
    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task.abort();
            task = null;
        }
    }

    /**
     * Stops the pool used by downloadImmediately; downloadImmediately builds a new pool if called
     * afterwards.
     */
    public void destroy() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
    }

    /**
     * Same as cancel() but for the search task. Its abort() disconnects the HttpURLConnection
     * instead.
     */
    public void searchCancel() {
        if (sTask != null) {
            sTask.cancel(true);
            sTask.abort();
            sTask = null;
        }
    }

    /**
     * 在UI线程中回调结果，使用缓存且内容未变化时不回调成功。
     */
    protected void doInUIthread(final T result) {
        // mHandler is created only in downloadImmediately, which is the only caller shown, so the
        // post runs on that Handler's thread. Unlike onPostExecute, this path does not move
        // nextDownloadTime.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    if (httpEventHandler != null) {
                        boolean doSuccess = true;
                        if (useCache) {
                            // Example: the cache read set oldMd5 to A. The network body also
                            // hashes to A, so the success call is skipped. A later body hashing to
                            // B is reported, and oldMd5 becomes B.
                            if (newMd5 != null && newMd5.equals(oldMd5)) {
                                doSuccess = false;
                            }
                            // The hash is rotated even when success is skipped, and newMd5 is
                            // cleared so a stale hash is not compared again.
                            oldMd5 = newMd5;
                            newMd5 = null;
                        }
                        if (doSuccess) {
                            httpEventHandler.httpSucessHandler(result);
                        }
                    }
                } else {
                    if (httpEventHandler != null) {
                        httpEventHandler.httpFailHandler();
                    }
                }
            }
        });
    }

    /**
     * 同步执行网络请求并解析结果。
     */
    protected T doNetworkRequest(Object... params) {
        InputStream isHttp = null;
        try {
            String uri = createUri(params);
            Log.i("httpfactorybase", uri + "");
            // getPostArgs receives the request parameters here, as in HttpDownloadTask.
            ArrayList<NameValuePair> postArgs = getPostArgs(params);
            // A null list means GET through HttpURLConnection. Otherwise the fields are sent as a
            // UTF-8 form POST through DefaultHttpClient.
            if (postArgs == null) {
                HttpURLConnection mHttpConn = (HttpURLConnection) new URL(uri).openConnection();
                // The same value serves as both read and connect timeout, 15 000 ms by default.
                mHttpConn.setReadTimeout(getConnectTimeout());// 连接超时时间
                mHttpConn.setConnectTimeout(getConnectTimeout());
                mHttpConn.connect();
                // Any status other than 200 falls through to return null, which the callers treat
                // as failure.
                if (mHttpConn.getResponseCode() == 200) {
                    isHttp = mHttpConn.getInputStream();
                    try {
                        if (mCacheDir == null) {
                            return analysisContent(isHttp);
                        } else {
                            byte[] buf = stream2byte(isHttp);
                            if (useCache) {
                                newMd5 = MD5Utils.MD5_32(buf);
                            }
                            write2Cache(uri, buf);
                            ByteArrayInputStream buffer = new ByteArrayInputStream(buf);
                            return analysisContent(buffer);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isHttp.close();
                    }
                }
            } else {
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectTimeout());
                HttpConnectionParams.setSoTimeout(httpParameters, getConnectTimeout());
                HttpClient httpclient = new DefaultHttpClient(httpParameters);
                HttpPost mHttpPost = new HttpPost(uri);
                // The POST path never writes the cache, because the cache file name is taken from
                // the URL alone and would not reflect the form fields.
                mHttpPost.setEntity(new UrlEncodedFormEntity(postArgs, "UTF-8"));
                HttpResponse httpResponse = httpclient.execute(mHttpPost);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    // The entity is decoded as UTF-8 and re-encoded to bytes so the hash and the
                    // parser see the same content.
                    String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    if (useCache) {
                        newMd5 = MD5Utils.MD5_32(strResult.getBytes("UTF-8"));
                    }
                    ByteArrayInputStream buffer = new ByteArrayInputStream(strResult.getBytes("UTF-8"));

                    try {
                        return analysisContent(buffer);
                    } finally {
                        buffer.close();
                    }
                }
            }
        } catch (MalformedURLException e) {
            Log.e("httpfactorybase", e.toString());
        } catch (IOException e) {
            Log.e("httpfactorybase", e.toString());
        }

        return null;
    }

    public void downloaDatas(Object... params) {
        // Only one HttpDownloadTask runs at a time. Starting a new request cancels the previous
        // one so its result is never delivered.
        cancel(); // 先把其他的任务取消调
        if (mCacheDir != null && !cacheReturned) {
            // 读缓存，但只做一次
            cacheReturned = true;
            String uri = createUri(params);
            readFromCache(uri);
        }
        // A fresh task is made each time because an AsyncTask instance can run only once.
        task = new HttpDownloadTask();
        task.execute(params);
    }

    public void downloaSearchDatas(Object... params) {
        searchCancel(); // 先把其他的任务取消调

        // This uses the same cacheReturned flag as downloaDatas, so whichever method runs first
        // uses up the single cache read.
        if (mCacheDir != null && !cacheReturned) {
            // 读缓存，但只做一次
            cacheReturned = true;
            String uri = createUri(params);
            readFromCache(uri);
        }
        sTask = new HttpSearchDownloadTask();
        sTask.execute(params);
    }

    /**
     * Used as connect and read timeout by every request path, and also as the short hold-off in
     * downloadIfNecessary.
     */
    protected int getConnectTimeout() {
        return 15 * 1000;
    }

    public long getSpan() {
        return span;
    }

    public void setSpan(long span) {
        this.span = span;
    }

    public long getSpan_failed() {
        return span_failed;
    }

    public void setSpan_failed(long span_failed) {
        this.span_failed = span_failed;
    }

    /**
     * 已超过下次下载时间，则下载
     */
    public void downloadIfNecessary(Object... params) {
        long time = System.currentTimeMillis();
        // 时间在此时间之内，不下载，按此频率差刷新
        boolean notDown = time <= nextDownloadTime;
        // Inside the window nothing happens. Example: with span 3 600 000 and a success at 1 000,
        // nextDownloadTime is 3 601 000. A call at 2 000 000 is skipped and one at 3 601 001
        // downloads.
        if (notDown) {
        } else {
            if (NetWorkUtil.isConnected()) {
                // While connected, calls within the next 15 000 ms are blocked until a successful
                // onPostExecute moves the limit to now + span. When offline the limit is not
                // moved, so every call tries again.
                nextDownloadTime = time + getConnectTimeout();
            }
            downloaDatas(params);
        }
    }

    public void downloadImmediately(final Object... args) {
        // setThreadNum only affects pools created after it is called.
        if (mExecutor == null) {
            // 缺省是2个线程
            mExecutor = Executors.newFixedThreadPool(mThreadNum);
        }
        if (mHandler == null) {
            // 一定要在UI线程中执行实例化操作，否则后面调用的handler.post()时均无反映
            mHandler = new Handler();
        }
        // After destroy() calls shutdown, the pool accepts no new tasks; a new one is
        // created so this request is not rejected.
        if (mExecutor.isShutdown()) {
            // 发现被执行过destroy了，此处重新建立，保证一定要执行信息处理
            mExecutor = Executors.newFixedThreadPool(mThreadNum);
        }

        // The request runs on a pool thread, and its result is handed to doInUIthread, which posts
        // it back through mHandler.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T t = doNetworkRequest(args);
                doInUIthread(t);
                Log.d(tag, "---FixedThreadPool downloadDatasImmediately---");
            }
        });
    }

    /**
     * Blocks the caller and calls no handler. With useCache, doNetworkRequest still sets newMd5,
     * which stays set for the next callback that compares hashes.
     */
    public T syncDownloaDatas(Object... params) {
        return doNetworkRequest(params);
    }

    /**
     * Default is GET. Subclasses return form fields to make every request path except the search
     * task send a POST.
     */
    protected ArrayList<NameValuePair> getPostArgs(Object... param) {
        return null;
    }

    public class HttpDownloadTask extends AsyncTask<Object, Integer, T> {

        /**
         * Kept as a field so abort(), called from the UI thread through cancel(), can abort the
         * request while doInBackground is blocked in execute.
         */
        private HttpRequestBase mHttpPost;
        private String uri;

        @Override
        protected T doInBackground(Object... params) {
            // Returns early if cancel() ran before the background work began.
            if (isCancelled()) {
                return null;
            }

            uri = createUri(params);
            Log.i(tag, uri);
            try {

                HttpParams httpParameters = new BasicHttpParams();
                // A new client and connection manager are built for each request, with http on
                // port 80 and https on port 443.
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
                ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
                HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectTimeout());
                HttpConnectionParams.setSoTimeout(httpParameters, getConnectTimeout());
                HttpClient httpclient = new DefaultHttpClient(ccm, httpParameters);

                ArrayList<NameValuePair> postArgs = getPostArgs(params);
                if (postArgs == null) {
                    mHttpPost = new HttpGet(uri);
                } else {
                    mHttpPost = new HttpPost(uri);
                    ((HttpPost) mHttpPost).setEntity(new UrlEncodedFormEntity(postArgs, "UTF-8"));
                }

                HttpResponse httpResponse = httpclient.execute(mHttpPost);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    Log.i("post response", strResult);
                    byte[] byteTemp = strResult.getBytes("UTF-8");
                    // Only GET responses are cached, since the cache file name is taken from the
                    // URL alone.
                    if (mCacheDir != null && postArgs == null) {
                        write2Cache(uri, byteTemp);
                    }
                    if (useCache) {
                        newMd5 = MD5Utils.MD5_32(byteTemp);
                    }

                    ByteArrayInputStream buffer = new ByteArrayInputStream(byteTemp);
                    try {
                        return analysisContent(buffer);
                    } finally {
                        buffer.close();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Exceptions from aborting are printed and ignored so cancel() can always finish.
         */
        public void abort() {
            try {
                if (mHttpPost != null) {
                    mHttpPost.abort();
                    mHttpPost = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(T t) {

            // Cancelled tasks deliver nothing, so a replaced request never reaches the handler.
            if (isCancelled()) {
                return;
            }
            if (t != null) {
                // Only success pushes back the next download time; on failure nextDownloadTime
                // keeps the short connect-timeout hold-off set by downloadIfNecessary.
                nextDownloadTime = System.currentTimeMillis() + span;
                if (httpEventHandler != null) {
                    boolean doSuccess = true;
                    if (useCache) {
                        if (newMd5 != null && newMd5.equals(oldMd5)) {
                            doSuccess = false;
                            Log.d(tag, "uri nothing changed.uri=" + uri);
                        }
                        oldMd5 = newMd5;
                        newMd5 = null;
                    }
                    if (doSuccess) {
                        httpEventHandler.httpSucessHandler(t);
                    }
                }
            } else {
                if (httpEventHandler != null) {
                    httpEventHandler.httpFailHandler();
                }
            }
        }

    }

    /**
     * 同步读取缓存文件，解析成功后直接回调。
     */
    protected void readFromCache(String uri) {
        Log.d(tag, String.format("read from cache, url=%s", uri));
        if (mCacheDir == null) {
            return;
        }
        File file = getCacheFile(uri);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                // Without a handler the file is not read, so oldMd5 is left unchanged.
                if (httpEventHandler != null) {

                    byte[] content = readFile(file);
                    // Recording the cached body's hash lets the next network response with the
                    // same content skip its success call.
                    oldMd5 = MD5Utils.MD5_32(content);

                    T t = analysisContent(new ByteArrayInputStream(content));
                    if (t != null) {
                        httpEventHandler.httpSucessHandler(t);
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies the whole file into memory in 4 096-byte chunks until read returns no more bytes. An
     * error opening the file is thrown to the caller.
     */
    protected byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead = 0;
        FileInputStream in = null;
        try {
            byte[] data = new byte[4096];
            in = new FileInputStream(file);
            while ((nRead = in.read(data)) > 0) {
                buffer.write(data, 0, nRead);
            }
        } finally {
            in.close();
        }
        return buffer.toByteArray();
    }

    /**
     * Default null makes readFromAssert do nothing. Subclasses return an asset path to supply
     * bundled data.
     */
    public String getAssertFileName() {
        return null;
    }

    /**
     * Parses a bundled asset on a background thread. It does not touch the cache, the MD5 fields
     * or nextDownloadTime.
     */
    public void readFromAssert(Context c) {
        String fileName = getAssertFileName();
        if (fileName == null) {
            Log.d("HttpFactoryBase", "getAssertFileName is null,do nothing");
        } else {
            Log.d("HttpFactoryBase", "read from assert " + fileName);
            LocalReadTask localReadTask = new LocalReadTask();
            // The task expects its parameters in this order: Context first, then the asset name.
            localReadTask.execute(c, fileName);
        }
    }

    private class LocalReadTask extends AsyncTask<Object, Integer, T> {

        @Override
        protected T doInBackground(Object... params) {
            InputStream in = null;
            T t = null;
            try {
                in = ((Context) params[0]).getResources().getAssets().open((String) params[1]);
                // Without a handler the asset is not parsed, t stays null and onPostExecute finds
                // no handler to call either.
                if (httpEventHandler != null) {
                    t = analysisContent(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return t;
        }

        @Override
        protected void onPostExecute(T t) {
            if (t != null) {
                if (httpEventHandler != null) {
                    httpEventHandler.httpSucessHandler(t);
                }
            } else {
                if (httpEventHandler != null) {
                    httpEventHandler.httpFailHandler();
                }
            }
        }
    }

    /**
     * Overwrites any earlier body for the same URL. Write errors are only printed, so a failed
     * write leaves the request's own result unaffected.
     */
    protected void write2Cache(String uri, byte[] content) {
        File file = getCacheFile(uri);
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same URL, same file: the name is the 32-character MD5 of the URI followed by ".http.tmp"
     * inside mCacheDir.
     */
    protected File getCacheFile(String uri) {
        String fileNameWithoutPostfix = MD5Utils.MD5_32(uri);
        return new File(mCacheDir, fileNameWithoutPostfix + ext);
    }

    /**
     * GET-only variant that uses HttpURLConnection and never asks getPostArgs, with its own abort
     * through disconnect.
     */
    public class HttpSearchDownloadTask extends AsyncTask<Object, Integer, T> {

        /**
         * Kept as a field so abort() can disconnect it from the UI thread while doInBackground is
         * blocked reading.
         */
        private HttpURLConnection mHttpConn;
        private String uri;

        @Override
        protected T doInBackground(Object... params) {
            if (isCancelled()) {
                return null;
            }
            InputStream isHttp = null;
            BufferedReader br = null;
            StringBuffer holder = null;
            try {
                uri = createUri(params);
                Log.i(tag, uri);
                mHttpConn = (HttpURLConnection) new URL(uri).openConnection();
                mHttpConn.setReadTimeout(getConnectTimeout());// 连接超时时间
                mHttpConn.setConnectTimeout(getConnectTimeout());
                mHttpConn.connect();

                if (mHttpConn.getResponseCode() == HttpStatus.SC_OK) {
                    isHttp = mHttpConn.getInputStream();
                    br = new BufferedReader(new InputStreamReader(isHttp));

                    holder = new StringBuffer();
                    String outputString = null;
                    // readLine drops line terminators, so a multi-line body is joined into one
                    // line before it is hashed, cached and parsed.
                    while ((outputString = br.readLine()) != null) {
                        holder.append(outputString);
                    }
                    String strResult = holder.toString();
                    Log.i("post response", "search result---->" + strResult);
                    // The reader decodes with the platform default charset, and the text is then
                    // re-encoded as UTF-8 for the cache, the hash and the parser.
                    byte[] byteTemp = strResult.getBytes("UTF-8");
                    write2Cache(uri, byteTemp);

                    if (useCache) {
                        newMd5 = MD5Utils.MD5_32(byteTemp);
                    }
                    ByteArrayInputStream buffer = new ByteArrayInputStream(byteTemp);
                    try {
                        return analysisContent(buffer);
                    } finally {
                        isHttp.close();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("http_error", e.getMessage(), e);
            } finally {
                // The connection is closed whether the request succeeded, failed or returned early
                // from the try.
                if (mHttpConn != null) {
                    mHttpConn.disconnect();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;

        }

        /**
         * Disconnecting from another thread makes the blocked read in doInBackground throw, which
         * ends in null.
         */
        public void abort() {
            try {
                if (mHttpConn != null) {
                    mHttpConn.disconnect();
                    mHttpConn = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(T t) {
            if (isCancelled()) {
                return;
            }
            if (t != null) {
                // As in HttpDownloadTask, only a non-null result moves the next allowed download
                // time to now + span.
                nextDownloadTime = System.currentTimeMillis() + span;
                if (httpEventHandler != null) {
                    boolean doSuccess = true;
                    if (useCache) {
                        if (newMd5 != null && newMd5.equals(oldMd5)) {
                            doSuccess = false;
                            Log.d(tag, "uri nothing changed.uri=" + uri);
                        }
                        oldMd5 = newMd5;
                        newMd5 = null;
                    }
                    if (doSuccess) {
                        httpEventHandler.httpSucessHandler(t);
                    }
                }
            } else {
                if (httpEventHandler != null) {
                    httpEventHandler.httpFailHandler();
                }
            }
        }

    }

    // 一下为自写的线程池机制
    static final int THREADNUM_NORMAL = 2;
    /**
     * Created lazily by downloadImmediately and shut down by destroy().
     */
    private ExecutorService mExecutor;
    /**
     * Bound to the looper of the thread that first calls downloadImmediately; doInUIthread posts
     * every pool result through it.
     */
    private Handler mHandler;
    private int mThreadNum = THREADNUM_NORMAL;

    public void setHttpEventHandler(HttpEventHandler<T> httpEventHandler) {
        this.httpEventHandler = httpEventHandler;
    }

    public void setThreadNum(int threadNum) {
        this.mThreadNum = threadNum;
    }

    // 有缓存机制的构造函数，提供需要缓存的目录
    public HttpFactoryBase(String cacheDir) {
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!dir.isDirectory() || !dir.exists()) {
            Log.w(tag, "cache dir NOT exist! cacheDir=" + cacheDir);
        } else {
            this.mCacheDir = dir;
            useCache = true;
        }

    }

    /**
     * Reads the stream to its end in 1 024-byte chunks. On an IO error it prints the error and
     * returns null instead of partial data. The input stream is left open for the caller to close.
     */
    protected byte[] stream2byte(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = -1;
        byte[] buffer = new byte[1024];
        try {
            while ((size = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, size);
            }

            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return null;
    }

    /**
     * Leaves mCacheDir null and useCache false, so nothing is cached and every non-null result is
     * reported as success.
     */
    public HttpFactoryBase() {
    }

}
