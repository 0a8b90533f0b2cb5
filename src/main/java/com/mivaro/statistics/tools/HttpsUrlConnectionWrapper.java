/*
 * Same recording decorator as HttpUrlConnectionWrapper, but for HttpsURLConnection, with the TLS
 * accessors (cipher suite, certificates, hostname verifier, socket factory) also forwarded to the
 * wrapped connection. Timing and response capture go through HttpUrlConnectionWrapper's static
 * connect and readResponse. The constructor reports the URL, connect stamps the connect window,
 * and getOutputStream stamps sendStart. The first successful getResponseCode records the entry and
 * publishes it, so HTTP and HTTPS entries are filled identically.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * 代理一个HttpsURLConnection，记录方式同HttpUrlConnectionWrapper
 */
final class HttpsUrlConnectionWrapper extends HttpsURLConnection {
    /**
     * The real HTTPS connection; all overridden calls, including the TLS ones, go to it.
     */
    private final HttpsURLConnection connection;
    private final HttpInformationEntry entry;
    /**
     * Whether this connection's response has already been recorded; same rules as the HTTP
     * wrapper.
     */
    private boolean recorded;

    HttpsUrlConnectionWrapper(HttpsURLConnection connection, HttpInformationEntry entry) {
        // Passing the wrapped URL makes the inherited getURL match the real connection.
        super(connection.getURL());
        this.connection = connection;
        this.entry = entry;
        SNInstrumentation.getRequestInfo(connection.getURL(), entry);
    }

    @Override
    public final String getCipherSuite() {
        // Forwarded as-is. The value comes from the wrapped connection's handshake, not from this
        // wrapper's own state.
        return connection.getCipherSuite();
    }

    @Override
    public final Certificate[] getLocalCertificates() {
        return connection.getLocalCertificates();
    }

    @Override
    public final Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        // Certificates come from the wrapped connection, which is the one that performed the
        // handshake.
        return connection.getServerCertificates();
    }

    @Override
    public final void setHostnameVerifier(HostnameVerifier verifier) {
        // The verifier is set on the wrapped connection because that connection opens the socket
        // and checks the host.
        connection.setHostnameVerifier(verifier);
    }

    @Override
    public final HostnameVerifier getHostnameVerifier() {
        return connection.getHostnameVerifier();
    }

    @Override
    public final void setSSLSocketFactory(SSLSocketFactory factory) {
        // Likewise, the factory must reach the wrapped connection to affect how its socket is
        // created.
        connection.setSSLSocketFactory(factory);
    }

    @Override
    public final SSLSocketFactory getSSLSocketFactory() {
        return connection.getSSLSocketFactory();
    }

    @Override
    public final void connect() throws IOException {
        // Shared static helper: stamps connectStart and connectEnd, and on failure passes the
        // exception through SNInstrumentation.getException.
        HttpUrlConnectionWrapper.connect(connection, entry);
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
        // The shared helper records only when recorded is false. The flag is set only after a
        // successful return, so a throwing first call is retried in full.
        int code = HttpUrlConnectionWrapper.readResponse(connection, entry, recorded);
        recorded = true;
        return code;
    }

    @Override
    public final String getResponseMessage() throws IOException {
        // Calling getResponseCode first records the response even if the caller never reads the
        // code.
        getResponseCode();
        return connection.getResponseMessage();
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        // Reading the body first also triggers the one-time response record.
        getResponseCode();
        return connection.getInputStream();
    }

    @Override
    public final InputStream getErrorStream() {
        // Does not call getResponseCode, so reaching the error stream directly records nothing.
        return connection.getErrorStream();
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        // Each call overwrites sendStart before the wrapped output stream is returned.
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
