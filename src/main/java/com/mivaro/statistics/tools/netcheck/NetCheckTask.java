/*
 * Runs one diagnostic pass for a failed network record and then hands the record back to the
 * instrumentation layer. run first stores the DNS report. It then picks target addresses: the A
 * records from that report, or the platform resolver's answer if there were none. With at least
 * one address it stores a traceroute over all of them and a ping of the host name. Any exception
 * ends the checks early, but the record is still passed on to the sync call that matches its
 * runtime type.
 */
package com.mivaro.statistics.tools.netcheck;

import android.content.Context;

import com.mivaro.statistics.beans.ExceptionBean;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.NetworkRecord;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.SocketInstrumentation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class NetCheckTask implements Runnable {
    private Context context;
    private String host;
    private NetworkRecord info;
    private String taskId;


    /**
     * The record is kept by reference and filled in place by run.
     */
    public NetCheckTask(Context ctx, NetworkRecord exceptionBean, String host) {
        this.context = ctx;
        this.host = host;
        this.info = exceptionBean;
    }

    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        try {
            long millis = System.currentTimeMillis();
            List<InetAddress> ips = new ArrayList<InetAddress>();
            String DnsValue = DnsLookup.getInstance().resolveHost(host, ips);
            this.info.setDnsValue(DnsValue);
            InetAddress[] addrs = new InetAddress[0];
            // If DNS produced no A records, for example only a CNAME or an error, the platform
            // resolver is tried instead. A failure there is logged and leaves the array empty, so
            // traceroute and ping are skipped.
            if (ips.size() <= 0) {
                try {
                    addrs = InetAddress.getAllByName(this.host);
                } catch (UnknownHostException execp) {
                    Logger2.error("netcheck reslove hostName, " + execp.getMessage());
                }
            } else {
                addrs = ips.toArray(new InetAddress[ips.size()]);
            }

            if (addrs != null && addrs.length > 0) {
                String traceRoute;
                traceRoute = TracerouteTool.getInstance().traceroute(context, addrs);
                this.info.setTracerouteValue(traceRoute.trim());
                String ping = PingTool.getInstance().ping(host);
                this.info.setPingValue(ping.trim());
            }


            long duration = System.currentTimeMillis() - millis;
            Logger2.debug("net check task spend time: " + duration + "ms, id: " + this.taskId);
            Logger2.debug("\nDnsValue ===>>" + this.info.getDnsValue());
            Logger2.debug("\nTracerouteValue===>>" + this.info.getTracerouteValue());
            Logger2.debug("\nPingValue===>>" + this.info.getPingValue());
        } catch (Exception ignored) {
        }

        // Dispatch by runtime type: HttpInformationEntry is tested first and goes to the HTTP sync
        // list, and ExceptionBean goes to the socket list. Any other record type is dropped after
        // its checks.
        if (!(this.info instanceof HttpInformationEntry)) {
            if (this.info instanceof ExceptionBean) {
                SocketInstrumentation.syncList((ExceptionBean) this.info);
                return;
            }

            return;
        }

        SNInstrumentation.SyncHttpList((HttpInformationEntry) this.info);
    }
}
