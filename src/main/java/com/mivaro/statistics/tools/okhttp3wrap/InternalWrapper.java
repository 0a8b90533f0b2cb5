/*
 * Wraps an existing okhttp3 Internal and forwards each call to it unchanged, except apply, which
 * also timestamps the TLS setup step. When HTTP collection is on, apply stamps connectEnd just
 * before the delegate applies the connection spec to the SSL socket, and secureConnStart just
 * after. Both times go into the HttpInformationEntry of the current thread's RequestTracker, the
 * same record the other request phases fill. The tracker is thread-local, so these times join the
 * right request only when apply runs on the thread that began that request.
 */
package com.mivaro.statistics.tools.okhttp3wrap;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger2;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.Internal;
import okhttp3.internal.InternalCache;
import okhttp3.internal.RouteDatabase;
import okhttp3.internal.http.StreamAllocation;
import okhttp3.internal.io.RealConnection;

/**
 * 代理okhttp3的Internal，在TLS握手前后记录建连结束与安全连接开始时间
 */
public final class InternalWrapper extends Internal {
    /**
     * 原内部代理对象
     */
    private final Internal internal;

    public InternalWrapper(Internal internal) {
        // Every override dereferences this delegate, so it must be non-null.
        this.internal = internal;
    }

    @Override
    public final void addLenient(Headers.Builder builder, String line) {
        internal.addLenient(builder, line);
    }

    @Override
    public final void addLenient(Headers.Builder builder, String name, String value) {
        internal.addLenient(builder, name, value);
    }

    @Override
    public final void setCache(OkHttpClient.Builder builder, InternalCache internalCache) {
        internal.setCache(builder, internalCache);
    }

    @Override
    public final InternalCache internalCache(OkHttpClient client) {
        return internal.internalCache(client);
    }

    @Override
    public final RealConnection get(ConnectionPool pool, Address address, StreamAllocation streamAllocation) {
        return internal.get(pool, address, streamAllocation);
    }

    @Override
    public final void put(ConnectionPool pool, RealConnection connection) {
        internal.put(pool, connection);
    }

    @Override
    public final boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection) {
        return internal.connectionBecameIdle(pool, connection);
    }

    @Override
    public final RouteDatabase routeDatabase(ConnectionPool connectionPool) {
        return internal.routeDatabase(connectionPool);
    }

    /**
     * 到达TLS设置时TCP连接已完成
     */
    @Override
    public final void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback) {
        // With collection off, the else branch forwards without touching RequestTracker, so no
        // thread-local tracker is created.
        if (!RequestTracker.isNotTracking()) {
            // getOrCreate makes a tracker if this thread has none, so an entry is stamped even if
            // startRequest was never called on this thread.
            HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
            entry.connectEnd = System.currentTimeMillis();
            // The delegate runs between the two stamps. If it throws, connectEnd is already set
            // but secureConnStart is not.
            internal.apply(tlsConfiguration, sslSocket, isFallback);
            entry.secureConnStart = System.currentTimeMillis();
            Logger2.debug("InternalWrapper apply end, set secureConnStart time");
        } else {
            // Same delegate call as above, without timing.
            internal.apply(tlsConfiguration, sslSocket, isFallback);
        }
    }

    @Override
    public final HttpUrl getHttpUrlChecked(String url) throws MalformedURLException, UnknownHostException {
        return internal.getHttpUrlChecked(url);
    }

    @Override
    public final void callEnqueue(Call call, Callback responseCallback, boolean forWebSocket) {
        internal.callEnqueue(call, responseCallback, forWebSocket);
    }

    @Override
    public final StreamAllocation callEngineGetStreamAllocation(Call call) {
        return internal.callEngineGetStreamAllocation(call);
    }
}
