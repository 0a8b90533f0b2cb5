/*
 * Timing-aware connection operator for SNThreadSafeClientConnManager. It opens sockets through a
 * resolve-then-try-each-address path, stamping DNS, TCP connect and TLS handshake times onto the
 * manager's entry. createConnection and openConnection each check tracking on their own: when it
 * is on, they return ThreadSafeConnection and run the timed open path. Otherwise both fall back to
 * the superclass and log a warning.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import org.apache.http.HttpHost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * 用于ThreadSafeClientConnManager的DefaultClientConnectionOperator
 * 记录DNS解析、建链和TLS握手的时刻
 */
class ThreadSafeConnOperator extends DefaultClientConnectionOperator {

    /**
     * The connections this operator creates reach the timing entry through this field as well.
     */
    final SNThreadSafeClientConnManager manager;

    ThreadSafeConnOperator(SNThreadSafeClientConnManager manager, SchemeRegistry schreg) {
        super(schreg);
        this.manager = manager;
    }

    @Override
    public final OperatedClientConnection createConnection() {
        // The tracking state is read at creation time, so a connection made while tracking was off
        // stays untimed.
        if (!RequestTracker.isNotTracking()) {
            return new ThreadSafeConnection(this);
        }

        Logger2.warn("not init ...SNThreadSafeClientConnManager...createConnection");
        return super.createConnection();
    }

    @Override
    public final void openConnection(OperatedClientConnection conn, HttpHost target,
                               InetAddress local, HttpContext context, HttpParams params)
            throws IOException {

        // Argument checks run before any resolution: null conn, target or params, or an open
        // connection, throw IllegalArgumentException.
        if (!RequestTracker.isNotTracking()) {
            if (conn == null) {
                throw new IllegalArgumentException("Connection must not be null.");
            }
            if (target == null) {
                throw new IllegalArgumentException("Target host must not be null.");
            }
            // local address may be null
            if (params == null) {
                throw new IllegalArgumentException("Parameters must not be null.");
            }
            if (conn.isOpen()) {
                throw new IllegalArgumentException("Connection must not be open.");
            }

            final Scheme schm = schemeRegistry.getScheme(target.getSchemeName());
            final SocketFactory sf = schm.getSocketFactory();
            SocketFactory plain_sf = sf;
            LayeredSocketFactory layered_sf = null;
            // For a TLS scheme the TCP connect uses a plain factory and the layered factory wraps
            // the socket afterwards, giving connect and handshake separate stamps.
            if (sf instanceof LayeredSocketFactory) {
                try {
                    Class cl = DefaultClientConnectionOperator.class;
                    // The superclass's private static plain factory is fetched by reflection. If
                    // that fails for any reason, a new PlainSocketFactory is used and the error is
                    // logged.
                    Field field = cl.getDeclaredField("staticPlainSocketFactory");
                    field.setAccessible(true);
                    plain_sf = (PlainSocketFactory) field.get(null);
                } catch (Exception e) {
                    Logger2.error("--TSCC--reflect staticPlainSocketFactory field failure, " + e.getMessage());
                    plain_sf = new PlainSocketFactory();
                }
                layered_sf = (LayeredSocketFactory) sf;
            } else {
                plain_sf = sf;
            }

            // 启动DNS解析
            Logger2.debug("--TSCC--DNS解析--开始--, " + target.getHostName());
            // Resolution happens once, before the loop, so every retry reuses the same address
            // list and dnsStart/dnsEnd describe that single lookup.
            manager.getEntry().dnsStart = System.currentTimeMillis();

            InetAddress[] ipAddrs = InetAddress.getAllByName(target.getHostName());
            manager.getEntry().dnsEnd = System.currentTimeMillis();
            Logger2.debug("--TSCC--DNS解析--结束--");

            // Addresses are tried in the order getAllByName returned them. A fresh socket is
            // created and registered with the connection for each attempt.
            for (int i = 0; i < ipAddrs.length; i++) {
                Socket sock = plain_sf.createSocket();
                conn.opening(sock, target);
                try {
                    // 启动建链
                    Logger2.debug("--TSCC--建链--开始--，" + ipAddrs[i].getHostAddress());
                    manager.getEntry().connectStart = System.currentTimeMillis();
                    Socket connsock = plain_sf.connectSocket(sock, ipAddrs[i].getHostAddress(),
                            schm.resolvePort(target.getPort()),
                            local, 0, params);
                    manager.getEntry().connectEnd = System.currentTimeMillis();
                    Logger2.debug("--TSCC--建链--结束--");
                    // If the factory returned a different socket from connectSocket, the
                    // connection must hold that one, or later I/O would go to the unconnected
                    // socket.
                    if (sock != connsock) {
                        sock = connsock;
                        conn.opening(sock, target);
                    }
                    prepareSocket(sock, context, params);

                    if (layered_sf == null) {
                        conn.openCompleted(sf.isSecure(sock), params);
                    } else {
                        // start TLS handshake
                        Logger2.debug("--TSCC--TLS握手--开始--");
                        manager.getEntry().secureConnStart = System.currentTimeMillis();
                        // The handshake is bracketed by secureConnStart/End. Passing true lets the
                        // TLS socket close the underlying one.
                        Socket layeredsock = layered_sf.createSocket(sock,
                                target.getHostName(),
                                schm.resolvePort(target.getPort()),
                                true);
                        manager.getEntry().secureConnEnd = System.currentTimeMillis();
                        Logger2.debug("--TSCC--TLS握手--结束--");

                        if (layeredsock != sock) {
                            conn.opening(layeredsock, target);
                        }

                        // The layered socket decides isSecure, so https connections are marked
                        // secure.
                        conn.openCompleted(sf.isSecure(layeredsock), params);
                    }

                    return;
                } catch (SocketException ex) {
                    // On a non-final address there is no continue statement, but the catch block
                    // ends and the loop proceeds to the next address anyway. Only the last failure
                    // is converted to HttpHostConnectException.
                    if (i == ipAddrs.length - 1) {
                        ConnectException cause = (ex instanceof ConnectException) ?
                                (ConnectException) ex :
                                new ConnectException(ex.getMessage());
                        throw new HttpHostConnectException(target, cause);
                    }
                } catch (ConnectTimeoutException t) {
                    // A connect timeout is retried on the next address and rethrown as is on the
                    // last. Exceptions of other types escape immediately.
                    if (i != ipAddrs.length - 1) {
                        continue;
                    } else {
                        throw t;
                    }
                }
            }
        } else {
            Logger2.warn("not init ...SNThreadSafeClientConnManager...createConnection");
            // With tracking off, the superclass opens the connection and no timings are recorded.
            super.openConnection(conn, target, local, context, params);
        }

    }
}
