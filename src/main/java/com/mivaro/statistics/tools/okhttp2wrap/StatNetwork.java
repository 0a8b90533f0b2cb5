/*
 * Decorates okhttp2's Network so that host resolution is bracketed by dnsStart and dnsEnd stamps
 * on the tracker's current entry. The addresses are returned unchanged.
 */
package com.mivaro.statistics.tools.okhttp2wrap;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;
import com.squareup.okhttp.internal.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 代理okhttp2的域名解析，记录解析开始与结束时间
 */
public final class StatNetwork implements Network {
    private final Network network;

    public StatNetwork(Network network) {
        this.network = network;
    }

    @Override
    public final InetAddress[] resolveInetAddresses(String host) throws UnknownHostException {
        HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
        entry.dnsStart = System.currentTimeMillis();
        // If resolution throws UnknownHostException, dnsEnd is left unset while dnsStart keeps the
        // time of the attempt.
        InetAddress[] addresses = network.resolveInetAddresses(host);
        entry.dnsEnd = System.currentTimeMillis();
        return addresses;
    }
}
