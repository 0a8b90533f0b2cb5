/*
 * Decorates an HttpURLConnection so that one request fills one HttpInformationEntry with timing
 * and response data. The constructor reports the URL to SNInstrumentation.getRequestInfo, connect
 * stamps the connect window, and getOutputStream stamps the send start. The first successful
 * getResponseCode, called directly or through getResponseMessage or getInputStream, stamps the
 * first-packet window and copies status, length and headers. It then hands the entry to
 * SNInstrumentation.SyncHttpList unless SNUtils.isFiltered rejects it. The static connect and
 * readResponse are shared with HttpsUrlConnectionWrapper, so both wrappers record in the same way.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 代理一个HttpURLConnection，记录建连、发送与首包时间；第一次取得响应时把记录交给SNInstrumentation
 */
final class HttpUrlConnectionWrapper extends HttpURLConnection {
    /**
     * The real connection; every overridden method forwards here.
     */
    private final HttpURLConnection connection;
    private final HttpInformationEntry entry;
    /**
     * Whether this connection's response has already been recorded; it starts false.
     */
    private boolean recorded;

    HttpUrlConnectionWrapper(HttpURLConnection connection, HttpInformationEntry entry) {
        // Passing the wrapped URL makes the inherited getURL report the same address as the real
        // connection.
        super(connection.getURL());
        this.connection = connection;
        this.entry = entry;
        SNInstrumentation.getRequestInfo(connection.getURL(), entry);
    }

    /**
     * 连接时记录建连时间，失败时记录异常后抛出
     */
    static void connect(HttpURLConnection connection, HttpInformationEntry entry) throws IOException {
        // connectStart is stamped before connecting so a failed attempt still has a start time.
        // connectEnd is written only on success.
        entry.connectStart = System.currentTimeMillis();
        try {
            connection.connect();
        } catch (IOException e) {
            // The entry goes to getException together with the cause, and whatever getException
            // returns is thrown in place of the original exception.
            throw SNInstrumentation.getException(e, entry);
        }
        entry.connectEnd = System.currentTimeMillis();
    }

    /**
     * 取得响应码，第一次时记录首包时间、响应头与长度并加入采集列表
     */
    static int readResponse(HttpURLConnection connection, HttpInformationEntry entry, boolean recorded)
            throws IOException {
        // Once recorded, the call only forwards. Later reads such as getResponseMessage followed
        // by getInputStream therefore neither overwrite the first timing nor report the entry
        // twice.
        if (recorded) {
            return connection.getResponseCode();
        }
        // firstPkgStart is stamped just before the blocking response read, so the window covers
        // waiting for the status line and headers.
        entry.firstPkgStart = System.currentTimeMillis();
        int code;
        try {
            code = connection.getResponseCode();
        } catch (IOException e) {
            throw SNInstrumentation.getException(e, entry);
        }
        entry.setFirstPkgEnd(System.currentTimeMillis());
        entry.setStatusCode(Integer.toString(code));
        // getContentLength is -1 when the length is unknown, giving "-1". The header map is stored
        // as its Map.toString text.
        entry.setResponseLength(Integer.toString(connection.getContentLength()));
        entry.setResponseHead(String.valueOf(connection.getHeaderFields()));
        // endTime is taken once the headers have been read, so body reading does not extend this
        // record.
        entry.setEndTime(System.currentTimeMillis());
        // Entries with an empty host URL, or aimed at the SDK's own upload URL, are timed but
        // never added to the collected list.
        if (!SNUtils.isFiltered(entry)) {
            SNInstrumentation.SyncHttpList(entry);
        }
        return code;
    }

    @Override
    public final void connect() throws IOException {
        connect(connection, entry);
    }

    @Override
    public final void disconnect() {
        connection.disconnect();
    }

    @Override
    public final boolean usingProxy() {
        return connection.usingProxy();
    }

    @Override
    public final int getResponseCode() throws IOException {
        // recorded is set only after readResponse returns, so a first attempt that throws leaves
        // it false and the next call records again in full.
        int code = readResponse(connection, entry, recorded);
        recorded = true;
        return code;
    }

    @Override
    public final String getResponseMessage() throws IOException {
        // Calling getResponseCode first makes sure the response is recorded even when the caller
        // never asks for the code.
        getResponseCode();
        return connection.getResponseMessage();
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        // Same reason: reading the body first triggers the one-time response record.
        getResponseCode();
        return connection.getInputStream();
    }

    @Override
    public final InputStream getErrorStream() {
        // Unlike getInputStream, this does not call getResponseCode, so it records nothing by
        // itself.
        return connection.getErrorStream();
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        // Each call overwrites sendStart with the current time before the wrapped stream is
        // returned.
        entry.sendStart = System.currentTimeMillis();
        return connection.getOutputStream();
    }

    @Override
    public final String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public final String getHeaderField(int n) {
        return connection.getHeaderField(n);
    }

    @Override
    public final String getHeaderFieldKey(int n) {
        return connection.getHeaderFieldKey(n);
    }

    @Override
    public final Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public final int getContentLength() {
        return connection.getContentLength();
    }

    @Override
    public final String getContentType() {
        return connection.getContentType();
    }

    @Override
    public final void setRequestMethod(String method) throws java.net.ProtocolException {
        connection.setRequestMethod(method);
    }

    @Override
    public final String getRequestMethod() {
        return connection.getRequestMethod();
    }

    @Override
    public final void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    @Override
    public final void addRequestProperty(String key, String value) {
        connection.addRequestProperty(key, value);
    }

    @Override
    public final String getRequestProperty(String key) {
        return connection.getRequestProperty(key);
    }

    @Override
    public final Map<String, List<String>> getRequestProperties() {
        return connection.getRequestProperties();
    }

    @Override
    public final void setDoOutput(boolean doOutput) {
        connection.setDoOutput(doOutput);
    }

    @Override
    public final void setDoInput(boolean doInput) {
        connection.setDoInput(doInput);
    }

    @Override
    public final void setUseCaches(boolean useCaches) {
        connection.setUseCaches(useCaches);
    }

    @Override
    public final void setConnectTimeout(int timeout) {
        connection.setConnectTimeout(timeout);
    }

    @Override
    public final void setReadTimeout(int timeout) {
        connection.setReadTimeout(timeout);
    }

    @Override
    public final void setInstanceFollowRedirects(boolean followRedirects) {
        connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public final void setChunkedStreamingMode(int chunkLength) {
        connection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public final void setFixedLengthStreamingMode(int contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
    }
}
