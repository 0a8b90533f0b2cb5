/*
 * Replaces the connect logic of DefaultClientConnectionOperator for the single-connection manager
 * so that each phase of opening a socket is timed. openConnection resolves the host, tries each
 * returned address in turn and, for layered (TLS) schemes, wraps the connected plain socket. It
 * writes dnsStart/End, connectStart/End and secureConnStart/End onto the manager's entry.
 * createConnection hands out SingleConnection, which times the send side through the same manager.
 * When tracking is off, openConnection defers to the superclass, but createConnection here returns
 * the tracing connection in both states.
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
 * 用于SingleClientConnManager的DefaultClientConnectionOperator
 * 记录DNS解析、建链和TLS握手的时刻
 */
class SingleConnOperator extends DefaultClientConnectionOperator {
    /**
     * This is the back-reference used to reach getEntry(); SingleConnection also reads it through
     * its operator field.
     */
    final SNSingleClientConnManager manager;

    SingleConnOperator(SNSingleClientConnManager manager, SchemeRegistry schreg) {
        super(schreg);
        this.manager = manager;
    }

    @Override
    public final OperatedClientConnection createConnection() {
        return new SingleConnection(this);
    }

    @Override
    public final void openConnection(OperatedClientConnection conn, HttpHost target,
                               InetAddress local, HttpContext context, HttpParams params)
            throws IOException {

        // A null conn, target or params, or an already open connection, is rejected with
        // IllegalArgumentException before any DNS work is done.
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
            // For a layered factory such as https, the raw TCP socket comes from a plain factory
            // and the TLS layer is added after connecting, which lets the handshake be timed
            // separately from the TCP connect.
            if (sf instanceof LayeredSocketFactory) {
                try {
                    Class cl = DefaultClientConnectionOperator.class;
                    // This reads the superclass's private static plain factory by reflection so
                    // that instance is reused. Any failure, such as the field being absent, is
                    // logged and replaced by a fresh PlainSocketFactory.
                    Field field = cl.getDeclaredField("staticPlainSocketFactory");
                    field.setAccessible(true);
                    plain_sf = (PlainSocketFactory) field.get(null);
                } catch (Exception e) {
                    Logger2.error("--SCC--reflect staticPlainSocketFactory field failure, " + e.getMessage());
                    plain_sf = new PlainSocketFactory();
                }
                layered_sf = (LayeredSocketFactory) sf;
            } else {
                plain_sf = sf;
            }

            // 启动DNS解析
            Logger2.debug("--SCC--DNS解析--开始--, " + target.getHostName());
            // The DNS stamps bracket only getAllByName. If that call throws UnknownHostException,
            // it propagates and dnsEnd is left unset.
            manager.getEntry().dnsStart = System.currentTimeMillis();
            InetAddress[] ipAddrs = InetAddress.getAllByName(target.getHostName());
            manager.getEntry().dnsEnd = System.currentTimeMillis();
            Logger2.debug("--SCC--DNS解析--结束--");

            // connectStart is overwritten on each attempt. Example: with two addresses where the
            // first times out, connectStart ends as the second attempt's start and connectEnd as
            // its finish.
            for (int i = 0; i < ipAddrs.length; i++) {
                Socket sock = plain_sf.createSocket();
                conn.opening(sock, target);
                try {
                    // 启动建链
                    Logger2.debug("--SCC--建链--开始--, " + ipAddrs[i].getHostAddress());
                    manager.getEntry().connectStart = System.currentTimeMillis();
                    Socket connsock = plain_sf.connectSocket(sock, ipAddrs[i].getHostAddress(),
                            schm.resolvePort(target.getPort()),
                            local, 0, params);
                    manager.getEntry().connectEnd = System.currentTimeMillis();
                    Logger2.debug("--SCC--建链--结束--");
                    // The factory may return a socket other than the one passed in, so the
                    // connection is re-pointed at the one actually connected.
                    if (sock != connsock) {
                        sock = connsock;
                        conn.opening(sock, target);
                    }
                    prepareSocket(sock, context, params);

                    if (layered_sf == null) {
                        conn.openCompleted(sf.isSecure(sock), params);
                    } else {
                        // start TLS handshake
                        Logger2.debug("--SCC--TLS握手--开始--");
                        manager.getEntry().secureConnStart = System.currentTimeMillis();
                        // The host name, not the resolved address, is handed to the layered
                        // factory. autoClose=true makes closing the TLS socket close the plain one
                        // too.
                        Socket layeredsock = layered_sf.createSocket(sock,
                                target.getHostName(),
                                schm.resolvePort(target.getPort()),
                                true);
                        manager.getEntry().secureConnEnd = System.currentTimeMillis();
                        Logger2.debug("--SCC--TLS握手--结束--");

                        if (layeredsock != sock) {
                            conn.opening(layeredsock, target);
                        }

                        // Security is judged on the layered socket, so a TLS connection reports
                        // itself as secure.
                        conn.openCompleted(sf.isSecure(layeredsock), params);
                    }
                    // The first successful address ends the method; later addresses are never
                    // tried.
                    return;
                } catch (SocketException ex) {
                    // A socket error on the last address becomes HttpHostConnectException, with a
                    // non-ConnectException cause rebuilt as a ConnectException carrying its
                    // message. On earlier addresses the loop moves on.
                    if (i == ipAddrs.length - 1)
                        throw new HttpHostConnectException(target,
                                (ConnectException) ((ex instanceof ConnectException) ?
                                        ex : new ConnectException(ex.getMessage())));
                    else
                        continue;
                } catch (ConnectTimeoutException t) {
                    // Timeouts also skip to the next address and are rethrown unchanged only on
                    // the last one. Any other IOException, for example from the TLS handshake, is
                    // not caught and ends the loop at once.
                    if (i != ipAddrs.length - 1)
                        continue;
                    else
                        throw t;
                }
            }
        } else {
            Logger2.warn("not init ...SNSingleClientConnManager...createConnection");
            // This is the untracked path: no stamps are written and the superclass does the whole
            // open.
            super.openConnection(conn, target, local, context, params);
        }
    }
}
