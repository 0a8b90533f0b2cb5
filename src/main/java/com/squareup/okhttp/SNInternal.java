/*
 * Wraps an okhttp2 Internal and forwards every method to it. Three methods take timings while
 * RequestTracker reports tracking. network wraps the inner Network in StatNetwork.
 * connectAndSetOwner stamps connect start and end, or secure-connection end. apply marks where
 * plain connecting stops and the secure phase begins. connectAndSetOwner and apply share state
 * only through fields of the current entry. When tracking is off, all three behave exactly like
 * the wrapped instance.
 */
package com.squareup.okhttp;

import com.squareup.okhttp.internal.Internal;
import com.squareup.okhttp.internal.InternalCache;
import com.squareup.okhttp.internal.Network;
import com.squareup.okhttp.internal.RouteDatabase;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.RouteException;
import com.squareup.okhttp.internal.http.Transport;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.okhttp2wrap.StatNetwork;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * SNInternal
 * <p>
 */

public class SNInternal extends Internal {
    /**
     * 原内部代理对象
     */
    private Internal internal;

    /**
     * The wrapped instance receives every call forwarded by this class.
     */
    public SNInternal(Internal internal) {
        this.internal = internal;
    }

    @Override
    public void addLenient(Headers.Builder builder, String line) {
        internal.addLenient(builder, line);
    }

    @Override
    public void addLenient(Headers.Builder builder, String name, String value) {
        internal.addLenient(builder, name, value);
    }

    @Override
    public void setCache(OkHttpClient client, InternalCache internalCache) {
        internal.setCache(client, internalCache);
    }

    @Override
    public InternalCache internalCache(OkHttpClient client) {
        return internal.internalCache(client);
    }

    /**
     * isNotTracking returning false means tracking is active. In that case each call returns a new
     * StatNetwork around the inner Network; otherwise the inner Network is returned directly.
     */
    @Override
    public Network network(OkHttpClient client) {
        if (!RequestTracker.isNotTracking()) {
            return new StatNetwork(internal.network(client));
        } else {
            return internal.network(client);
        }
    }

    @Override
    public void setNetwork(OkHttpClient client, Network network) {
        internal.setNetwork(client, network);
    }

    @Override
    public void connectAndSetOwner(OkHttpClient client, Connection connection,
                                   HttpEngine owner, Request request) throws RouteException {
        if (!RequestTracker.isNotTracking()) {
            com.mivaro.statistics.tools.Logger2.debug("SNInternal connectAndSetOwner start, set connectStart time");
            HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
            // Connection state is captured before connecting. An already-connected pooled
            // connection therefore gets no connectStart or connectEnd stamp.
            boolean wasConnected = connection.isConnected();
            if (!wasConnected) {
                entry.connectStart = System.currentTimeMillis();
            }
            internal.connectAndSetOwner(client, connection, owner, request);
            // Choosing which end time to write depends on secureConnStart. A nonzero value means
            // apply stamped it, so the secure phase ends now. Example: connectStart 100, apply
            // stamps connectEnd 140 and secureConnStart 141, and connect returns at 200. The
            // result is secureConnEnd 200: 40 ms connecting, 59 ms secure setup. Otherwise, a
            // fresh connection gets connectEnd here instead.
            if (entry.secureConnStart != 0) {
                entry.secureConnEnd = System.currentTimeMillis();
                com.mivaro.statistics.tools.Logger2.debug("SNInternal connectAndSetOwner end, set secureConnEnd time");
            } else if (!wasConnected) {
                entry.connectEnd = System.currentTimeMillis();
                com.mivaro.statistics.tools.Logger2.debug("SNInternal connectAndSetOwner end, set connectEnd time");
            }
        } else {
            // When not tracking, the call is forwarded without reading the entry.
            internal.connectAndSetOwner(client, connection, owner, request);
        }
    }

    @Override
    public void setProtocol(Connection connection, Protocol protocol) {
        internal.setProtocol(connection, protocol);
    }

    @Override
    public void setOwner(Connection connection, HttpEngine owner) {
        internal.setOwner(connection, owner);
    }

    @Override
    public boolean clearOwner(Connection connection) {
        return internal.clearOwner(connection);
    }

    @Override
    public void closeIfOwnedBy(Connection connection, Object owner) throws IOException {
        internal.closeIfOwnedBy(connection, owner);
    }

    @Override
    public int recycleCount(Connection connection) {
        return internal.recycleCount(connection);
    }

    @Override
    public void recycle(ConnectionPool pool, Connection connection) {
        internal.recycle(pool, connection);
    }

    @Override
    public RouteDatabase routeDatabase(OkHttpClient client) {
        return internal.routeDatabase(client);
    }

    @Override
    public void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback) {
        if (!RequestTracker.isNotTracking()) {
            com.mivaro.statistics.tools.Logger2.debug("SNInternal apply start, set connectEnd time");
            HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();

            // connectEnd is stamped before the connection spec is applied and secureConnStart
            // after it. Time spent inside the inner apply therefore falls between the two.
            entry.connectEnd = System.currentTimeMillis();


            internal.apply(tlsConfiguration, sslSocket, isFallback);

            entry.secureConnStart = System.currentTimeMillis();
            com.mivaro.statistics.tools.Logger2.debug("SNInternal apply end, set secureConnStart time");

        } else {
            internal.apply(tlsConfiguration, sslSocket, isFallback);
        }
    }

    @Override
    public boolean isReadable(Connection pooled) {
        // Plain forwarding; pooled-connection checks take no timing.
        return internal.isReadable(pooled);
    }

    @Override
    public BufferedSource connectionRawSource(Connection connection) {
        return internal.connectionRawSource(connection);
    }

    @Override
    public BufferedSink connectionRawSink(Connection connection) {
        return internal.connectionRawSink(connection);
    }

    @Override
    public void connectionSetOwner(Connection connection, Object owner) {
        internal.connectionSetOwner(connection, owner);
    }

    /**
     * The call-engine hooks are forwarded unchanged; SNCall handles its own engine loop.
     */
    @Override
    public Connection callEngineGetConnection(Call call) {
        return internal.callEngineGetConnection(call);
    }

    @Override
    public void callEngineReleaseConnection(Call call) throws IOException {
        internal.callEngineReleaseConnection(call);
    }

    /**
     * Enqueue is forwarded as is; callback wrapping is done in SNCall.enqueue, not here.
     */
    @Override
    public void callEnqueue(Call call, Callback responseCallback, boolean forWebSocket) {
        internal.callEnqueue(call, responseCallback, forWebSocket);
    }

    @Override
    public Transport newTransport(Connection connection, HttpEngine httpEngine) throws IOException {
        // Transport creation is forwarded without recording any time.
        return internal.newTransport(connection, httpEngine);
    }
}
